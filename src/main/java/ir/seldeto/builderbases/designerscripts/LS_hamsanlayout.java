/*
 * Lays out a full-width row of named views: a square icon on the right, a small square indicator
 * at top left, and a title between them with a description below it. The panel's height is set
 * from the description, which gives the icon's height. A call-to-action view then covers the whole
 * panel, and the main image starts just below it. Positions are read back from views already
 * placed, so the statements must keep this order.
 */
package ir.seldeto.builderbases.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_hamsanlayout  {
	public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3d);
views.get("magnethamsanpnl").vw.setLeft((int) (0d));
views.get("magnethamsanpnl").vw.setWidth((int) (1.0d * width));
views.get("magnethamsanpnl").vw.setTop((int) (0d));
views.get("magneticon").vw.setTop((int) (0d));
views.get("magneticon").vw.setWidth((int) (69d * scale));
// This pins the icon to the right edge. With width 720 and scale 1.5, int(103.5)=103 and left =
// 720-103 = 617.
views.get("magneticon").vw.setLeft(views.get("magnethamsanpnl").vw.getWidth() - views.get("magneticon").vw.getWidth());
views.get("magneticon").vw.setHeight(views.get("magneticon").vw.getWidth());
views.get("magnetindicative").vw.setWidth((int) (33d * scale));
// The indicator is a square of int(33*scale) pixels, 49 with scale 1.5.
views.get("magnetindicative").vw.setHeight(views.get("magnetindicative").vw.getWidth());
views.get("magnetindicative").vw.setLeft((int) (0d));
views.get("magnetindicative").vw.setTop((int) (0d));
views.get("magnettitle").vw.setLeft(views.get("magnetindicative").vw.getWidth() + views.get("magnetindicative").vw.getLeft());
// The title fills the space between the indicator and the icon, 720-(103+49)=568 in the example.
views.get("magnettitle").vw.setWidth(views.get("magnethamsanpnl").vw.getWidth() - (views.get("magneticon").vw.getWidth() + views.get("magnetindicative").vw.getWidth()));
views.get("magnettitle").vw.setTop((int) (0d));
// The title takes the icon's height divided by 1.7, int(60.58)=60 for an icon of 103.
views.get("magnettitle").vw.setHeight((int) (views.get("magneticon").vw.getHeight() / 1.7d));
views.get("magnetdescription").vw.setLeft((int) (0d));
views.get("magnetdescription").vw.setWidth(views.get("magnethamsanpnl").vw.getWidth() - views.get("magneticon").vw.getWidth());
views.get("magnetdescription").vw.setTop(views.get("magnettitle").vw.getHeight() + views.get("magnettitle").vw.getTop());
views.get("magnetdescription").vw.setHeight(views.get("magneticon").vw.getHeight() - views.get("magnettitle").vw.getHeight());
views.get("magnethamsanpnl").vw.setHeight(views.get("magnetdescription").vw.getHeight() + views.get("magnetdescription").vw.getTop());
views.get("magnetcta").vw.setTop((int) (0d));
views.get("magnetcta").vw.setWidth(views.get("magnethamsanpnl").vw.getWidth());
// The call-to-action view is sized to cover the whole panel, 720 by 103 in the example.
views.get("magnetcta").vw.setHeight(views.get("magnethamsanpnl").vw.getHeight());
views.get("magnetcta").vw.setLeft((int) (0d));
// The main image's top starts where the panel ends. Only its top is set here.
views.get("magnetmainimage").vw.setTop(views.get("magnethamsanpnl").vw.getHeight());
	}
}
