/*
 * Stand-in for Flipboard's bottomsheet library (com.flipboard.bottomsheet), which is not served
 * here: the sheet here is shown without transforming the content behind it.
 */
package com.flipboard.bottomsheet;

public class InsetViewTransformer {
}
