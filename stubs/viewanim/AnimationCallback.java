/*
 * Stand-in for a library type, kept small. Start and end callbacks of a ViewAnimatorSet run (a
 * fragment no job reaches).
 */
package viewanim;

public interface AnimationCallback {
    void onAnimationStart();

    void onAnimationEnd();
}
