package cc.zenrirex.app.ui;

/**
 * Declares no fields or methods.
 */
class FirstUserActivity$1 {
}
