/*
 * Stand-in for XPopup's animator type (not served here): the stand-in shows popups without
 * animation, so no popup has one.
 */
package com.lxj.xpopup.animator;

public abstract class PopupAnimator {
}
