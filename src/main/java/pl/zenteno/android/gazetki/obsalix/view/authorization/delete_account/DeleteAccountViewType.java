/*
 * Two constants, DELETE and SUCCESS, naming the states of a delete-account view.
 */
package pl.zenteno.android.gazetki.obsalix.view.authorization.delete_account;

public enum DeleteAccountViewType {
    DELETE,
    SUCCESS
}
