/*
 * Declares an empty class with no members; nothing here runs.
 */
package app.ui.profile.listeners;

public class ReservedPlaceholder {}
