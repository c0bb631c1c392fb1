/*
 * Holds two mutable static int identifiers, for a snackbar's button and title.
 */
package app.resourceids;

public abstract class InAppUpdateIds {

    public static int inAppUpdateSnackBarButton = 2131952025;

    public static int inAppUpdateSnackBarTitle = 2131952026;
}
