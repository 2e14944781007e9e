package com.solravo.utils;

/**
 * Supplies a value each time it is asked, so holders need not keep a reference to it.
 */
public interface IProvider<T> {
    T value();
}
