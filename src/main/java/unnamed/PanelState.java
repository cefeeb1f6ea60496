/*
 * Six panel phases; the gesture listener sets TRACKING and FLYING.
 */
package unnamed;

public enum PanelState
{
	ABOUT_TO_ANIMATE,
	ANIMATING,
	READY,
	TRACKING,
	FLYING,
	CLICK;
}
