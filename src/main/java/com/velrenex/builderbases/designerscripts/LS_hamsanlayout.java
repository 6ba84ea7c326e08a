/*
 * Lays out a full-width card with a square icon flush to the right edge and a small square
 * indicator at the top left. A title sits between them, and a description under the title fills
 * the rest of the icon's height. The panel height is then taken from the bottom of the
 * description, which equals the icon height. The CTA overlay and the main image read that height,
 * so they must be set after it.
 */
package com.velrenex.builderbases.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_hamsanlayout {
 public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
views.get("magnethamsanpnl").vw.setLeft((int)(0d));
views.get("magnethamsanpnl").vw.setWidth((int)((100d / 100 * width)));
views.get("magnethamsanpnl").vw.setTop((int)((0d / 100 *height)));
views.get("magneticon").vw.setTop((int)(0d));
views.get("magneticon").vw.setWidth((int)((69d*scale)));
// Left is panel width minus icon width, which pins the icon to the right edge; with width 1080 and
// scale 3, the icon is 207 wide at left 873.
views.get("magneticon").vw.setLeft((int)((views.get("magnethamsanpnl").vw.getWidth() - views.get("magneticon").vw.getWidth())));
views.get("magneticon").vw.setHeight((int)((views.get("magneticon").vw.getWidth())));
views.get("magnetindicative").vw.setWidth((int)((33d*scale)));
views.get("magnetindicative").vw.setHeight((int)((views.get("magnetindicative").vw.getWidth())));
views.get("magnetindicative").vw.setLeft((int)(0d));
views.get("magnetindicative").vw.setTop((int)(0d));
views.get("magnettitle").vw.setLeft((int)((views.get("magnetindicative").vw.getLeft() + views.get("magnetindicative").vw.getWidth())));
// The title takes the space left between indicator and icon: 1080-(99+207)=774.
views.get("magnettitle").vw.setWidth((int)((views.get("magnethamsanpnl").vw.getWidth() - (views.get("magnetindicative").vw.getWidth() + views.get("magneticon").vw.getWidth()))));
views.get("magnettitle").vw.setTop((int)(0d));
// The title height is the icon height divided by 1.7; 207/1.7=121.76 is cut to 121.
views.get("magnettitle").vw.setHeight((int)((views.get("magneticon").vw.getHeight() / 1.7)));
views.get("magnetdescription").vw.setLeft((int)(0d));
views.get("magnetdescription").vw.setWidth((int)((views.get("magnethamsanpnl").vw.getWidth() - views.get("magneticon").vw.getWidth())));
views.get("magnetdescription").vw.setTop((int)((views.get("magnettitle").vw.getTop() + views.get("magnettitle").vw.getHeight())));
// Subtracting the title height makes title and description stack to exactly the icon height, so
// 121+86=207.
views.get("magnetdescription").vw.setHeight((int)((views.get("magneticon").vw.getHeight() - views.get("magnettitle").vw.getHeight())));
// Panel height ends at the bottom of the description
views.get("magnethamsanpnl").vw.setHeight((int)((views.get("magnetdescription").vw.getTop() + views.get("magnetdescription").vw.getHeight())));
// The call-to-action view covers the whole panel
views.get("magnetcta").vw.setLeft((int)(0d));
views.get("magnetcta").vw.setWidth((int)((views.get("magnethamsanpnl").vw.getWidth())));
views.get("magnetcta").vw.setTop((int)(0d));
views.get("magnetcta").vw.setHeight((int)((views.get("magnethamsanpnl").vw.getHeight())));
// Only the top of the main image is set here, and it starts at the panel's bottom edge.
views.get("magnetmainimage").vw.setTop((int)((views.get("magnethamsanpnl").vw.getHeight())));
}
}
