/*
 * Callback that decides from an activity, a navigation and a main-stack action, returning a
 * boolean.
 */
package talnolor;

public interface ConnectionActionCallback {
   boolean accept(TalnolorBaseActivity activity, BackstackScreenNavigation navigation, MainStackAction action);
}
