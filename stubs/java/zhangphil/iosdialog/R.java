// Stand-in for the resource class of the iosdialog library, which no registry serves (so neither are
// its resources). Its popup animation style is used with PopupWindow.setAnimationStyle; without the
// library's resources it points at the platform's dialog animation, android.R.style.Animation_Dialog.
package zhangphil.iosdialog;

public final class R {
    private R() {
    }

    public static final class style {
        public static final int popwin_animyh_style = android.R.style.Animation_Dialog;

        private style() {
        }
    }
}
