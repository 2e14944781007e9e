/*
 * Callback that receives one value of type T through onGet.
 */
package com.solravo.utils;

public interface IOnSingleGetCallback<T> {
    void onGet(T t);
}
