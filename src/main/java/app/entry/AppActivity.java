package app.entry;

import T.b_2;

/**
 * Adds no members; all behaviour comes from its superclass.
 */
public final class AppActivity extends b_2 {
}
