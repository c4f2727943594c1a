// Stand-in for AutoSize (not served by any registry): the interface an activity implements to give its own design size.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
