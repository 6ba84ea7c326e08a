/*
 * Lays out an ad card of five named views, stacked top to bottom as close button and title, square
 * image, description and action button. Each view's top is read back from the one placed before
 * it, so the statements must keep this order. The panel gets a provisional height first and is
 * then resized to end just below the action button. Any name missing from the views map makes its
 * get return null and the call throws.
 */
package ir.seldeto.builderbases.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_adslayout  {
	public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3d);
views.get("adspnl").vw.setLeft((int) (0d));
// The panel takes 88% of the available width, for example 880 px when width is 1000.
views.get("adspnl").vw.setWidth((int) (0.88d * width));
views.get("adspnl").vw.setTop((int) (0d));
views.get("adspnl").vw.setHeight((int) (380d * scale));
views.get("adsclose").vw.setLeft((int) (0d));
views.get("adsclose").vw.setWidth((int) ((25d * scale) - (0d)));
views.get("adsclose").vw.setTop((int) (0d));
views.get("adsclose").vw.setHeight((int) ((25d * scale) - (0d)));
views.get("adstitle").vw.setLeft((int) (0d));
// The title spans from x=0 to the panel's right edge, so its width is the panel's width plus its
// left, which is 0 here.
views.get("adstitle").vw.setWidth((int) ((views.get("adspnl").vw.getWidth() + views.get("adspnl").vw.getLeft()) - (0d)));
views.get("adstitle").vw.setTop((int) (0d));
views.get("adstitle").vw.setHeight((int) ((55d * scale) - (0d)));
views.get("adsimg").vw.setTop((int) ((views.get("adstitle").vw.getHeight() + views.get("adstitle").vw.getTop()) + (5d * scale)));
views.get("adsimg").vw.setWidth((int) (views.get("adspnl").vw.getWidth() / 1.5d));
views.get("adsimg").vw.setHeight(views.get("adsimg").vw.getWidth());
// This centres the image horizontally. The second term uses integer division: 440 - 586/2 = 440 -
// 293 = 147.
views.get("adsimg").vw.setLeft((int) (views.get("adspnl").vw.getWidth() / 2d - views.get("adsimg").vw.getWidth() / 2));
views.get("adsdescription").vw.setLeft((int) (0d));
views.get("adsdescription").vw.setWidth((int) ((views.get("adspnl").vw.getWidth() + views.get("adspnl").vw.getLeft()) - (0d)));
// With scale 2 and the image at top 120 and height 586, the description starts at 120+586+10=716.
views.get("adsdescription").vw.setTop((int) ((views.get("adsimg").vw.getHeight() + views.get("adsimg").vw.getTop()) + (5d * scale)));
views.get("adsdescription").vw.setHeight((int) (100d * scale));
views.get("adsaction").vw.setLeft((int) (5d * scale));
// A margin of 5*scale on each side leaves 880-10-10=860 with scale 2.
views.get("adsaction").vw.setWidth((int) ((views.get("adspnl").vw.getWidth() + views.get("adspnl").vw.getLeft()) - (5d * scale) - (5d * scale)));
views.get("adsaction").vw.setTop((int) ((views.get("adsdescription").vw.getHeight() + views.get("adsdescription").vw.getTop()) + (5d * scale)));
views.get("adsaction").vw.setHeight((int) (50d * scale));
// This replaces the provisional 380*scale height. With scale 2 the action ends at 926+100, so the
// panel becomes 1026+10=1036.
views.get("adspnl").vw.setHeight((int) ((views.get("adsaction").vw.getHeight() + views.get("adsaction").vw.getTop()) + (5d * scale)));
	}
}
