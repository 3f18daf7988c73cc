/*
 * Runnable that hides the owner's view by setting its visibility to 8, which is View.GONE.
 */
package talnolor;

public final class HideViewRunnable implements Runnable {
   public final HideViewOwner imageBehavior;

   public HideViewRunnable(HideViewOwner imageBehavior) {
      this.imageBehavior = imageBehavior;
   }

   @Override
   public final void run() {
      this.imageBehavior.view.setVisibility(8);
   }
}
