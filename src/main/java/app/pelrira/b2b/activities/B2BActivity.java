/*
 * Subclasses GTActivity without adding any fields or methods of its own.
 */
package app.pelrira.b2b.activities;

import com.vn.pelrira.core.activities.GTActivity;

public class B2BActivity extends GTActivity {
}
