// Stand-in for Colorful's ColorfulActivity (not served here): the themed AppCompatActivity base;
// the theme comes from the manifest.
package org.polaric.colorful;

import androidx.appcompat.app.AppCompatActivity;

public abstract class ColorfulActivity extends AppCompatActivity {
}
