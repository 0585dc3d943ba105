/*
 * Stand-in for the native ad templates' style: the plain template takes no styling.
 */
package com.google.android.ads.nativetemplates;

public class NativeTemplateStyle {

    public static class Builder {
        /**
         * Returns an empty style, whereas the library's builder keeps the colors set on it.
         */
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
