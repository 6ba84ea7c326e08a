/*
 * Sizes and styles an Android TextView, mostly through reflection, by searching for a text size
 * that fits its height, a line count or a reference width ratio. The three single-line fitting
 * methods and the multiline ones share a pattern: set size 72, use the size read back as a step,
 * then repeatedly halve the step and shrink or grow the size depending on whether a measurement
 * overflows. Measurements come from _gettextheight, _getlinecount and _gettextwidth. Results and
 * intermediate values live in instance fields, not locals, so calls overwrite each other's values.
 * _initialize must run first, because the helper objects are only created in _class_globals.
 */
package b4a.example;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class t8textsize extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA only once per instance; the static htSubs map is filled on the first instance
     * and reused by later ones. Globals are then set either by reflection in shell mode or by
     * raising the class_globals event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "b4a.example.t8textsize");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", t8textsize.class).invoke(this, new Object[] {null});
        }
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.StringUtils _measureheightoftext = null;
public float _widthoflinebefore = 0f;
public float _widthoflineafter = 0f;
public float _widthratiobefore = 0f;
public float _widthratioafter = 0f;
public float _rate = 0f;
public float _heightoftext = 0f;
public float _heightofoneline = 0f;
public float _extra = 0f;
public float _ls = 0f;
public int _linecount = 0;
public anywheresoftware.b4j.object.JavaObject _jo = null;
public anywheresoftware.b4j.object.JavaObject _paint = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _bounds = null;
public anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
public String  _class_globals() throws Exception{
_measureheightoftext = new anywheresoftware.b4a.objects.StringUtils();
_widthoflinebefore = 0f;
_widthoflineafter = 0f;
_widthratiobefore = 0f;
_widthratioafter = 0f;
_rate = 0f;
_heightoftext = 0f;
_heightofoneline = 0f;
_extra = 0f;
_ls = 0f;
_extra = (float) (0);
_linecount = 0;
_jo = new anywheresoftware.b4j.object.JavaObject();
_paint = new anywheresoftware.b4j.object.JavaObject();
_bounds = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
return "";
}
/**
 * END, START and MIDDLE pass the upper-cased name straight to setEllipsize. With a limit of 0,
 * MARQUEE only sets the marquee mode with horizontal scrolling off. Otherwise it also makes the
 * view single-line and selected and sets the repeat limit. Any other name matches no case and
 * changes nothing.
 */
public String  _ellipsize(Object _tv,String _method,int _limit) throws Exception{
_jo.setObject(_tv);
switch (BA.switchObjectToInt(_method.toUpperCase(),"END","START","MIDDLE","MARQUEE")) {
case 0: 
case 1: 
case 2: {
_jo.RunMethod("setEllipsize",new Object[]{(Object)(_method.toUpperCase())});
 break; }
case 3: {
if (_limit==0) { 
_jo.RunMethod("setEllipsize",new Object[]{(Object)("MARQUEE")});
_jo.RunMethod("setHorizontallyScrolling",new Object[]{(Object)(__c.False)});
 }else {
_jo.RunMethod("setSingleLine",new Object[]{(Object)(__c.True)});
_jo.RunMethod("setEllipsize",new Object[]{(Object)(_method.toUpperCase())});
_jo.RunMethod("setSelected",new Object[]{(Object)(__c.True)});
_jo.RunMethod("setMarqueeRepeatLimit",new Object[]{(Object)(_limit)});
 };
 break; }
}
;
return "";
}
/**
 * Estimates lines as text height times the spacing multiplier over the line height, rounded. For
 * example, height 100, multiplier 1.2 and line height 40 give round(120 / 40) = 3.
 */
public int  _getlinecount(Object _tv,float _levelofleadingnumber) throws Exception{
_jo.setObject(_tv);
_heightofoneline = (float)(BA.ObjectToNumber(_jo.RunMethod("getLineHeight",(Object[])(__c.Null))));
_heightoftext = (float) (_gettextheight((anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_tv)))))*_levelofleadingnumber;
return (int) (__c.Round((double) (_heightoftext/(double)_heightofoneline)));
}
public float  _getlinespacingmultiplier(Object _tv) throws Exception{
_jo.setObject(_tv);
return (float) (BA.ObjectToNumber(_jo.RunMethod("getLineSpacingMultiplier",(Object[])(__c.Null))));
}
public float  _gettextheight(anywheresoftware.b4a.objects.LabelWrapper _lbl) throws Exception{
return _measureheightoftext.MeasureMultilineTextHeight((Object)(_lbl.getObject()),BA.ObjectToCharSequence(_lbl.getText()));
}
/**
 * Measures the text's pixel bounds with a fresh Paint at the given size and typeface, then scales
 * them by the display's xdpi over 160. For example, bounds 200 px wide on a 320 xdpi screen give
 * 400.
 */
public float  _gettextwidth(anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.keywords.constants.TypefaceWrapper _typeface,float _fontsize) throws Exception{
_bounds.Initialize((int) (0),(int) (0),(int) (0),(int) (0));
_paint.InitializeNewInstance("android.graphics.Paint",(Object[])(__c.Null));
_paint.RunMethod("setTextSize",new Object[]{(Object)(_fontsize)});
_paint.RunMethod("setTypeface",new Object[]{(Object)(_typeface.getObject())});
_paint.RunMethod("getTextBounds",new Object[]{(Object)(_lbl.getText()),(Object)(0),(Object)(_lbl.getText().length()),(Object)(_bounds.getObject())});
_r.Target = (Object)(_lbl.getObject());
_r.Target = _r.GetContext(ba);
_r.Target = _r.RunMethod("getResources");
_r.Target = _r.RunMethod("getDisplayMetrics");
// Scale the measured pixel width by the horizontal screen density
return (float) ((_bounds.getRight()-_bounds.getLeft())*BA.ObjectToNumber(_r.GetField("xdpi"))/(double)160);
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * Returns at once when the text already fits the view height, unless forceresize is true.
 */
public String  _multilinefittext(Object _tv,boolean _forceresize) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _tv_lbl = null;
_tv_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_tv_lbl.setObject((android.widget.TextView)(_tv));
_heightoftext = _gettextheight(_tv_lbl);
if (_heightoftext<=_tv_lbl.getHeight() && _forceresize==__c.False) { 
return "";
 };
_tv_lbl.setTextSize((float) (72));
_rate = _tv_lbl.getTextSize();
_heightoftext = _gettextheight(_tv_lbl);
// Binary search for the text size, halving the step each pass
while (_rate>0.5 || _heightoftext>_tv_lbl.getHeight()) {
_rate = (float) (_rate/(double)2);
if (_heightoftext>_tv_lbl.getHeight()) { 
_tv_lbl.setTextSize((float) (_tv_lbl.getTextSize()-_rate));
 }else {
_tv_lbl.setTextSize((float) (_tv_lbl.getTextSize()+_rate));
 };
_heightoftext = _gettextheight(_tv_lbl);
 }
;
return "";
}
/**
 * Searches for a size at which the text fits both the view height and the requested line count,
 * using the view's current spacing multiplier for the line estimate.
 */
public String  _multilinelimited(Object _tv,int _numberoflines) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _tv_lbl = null;
_tv_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_tv_lbl.setObject((android.widget.TextView)(_tv));
_ls = _getlinespacingmultiplier(_tv);
_tv_lbl.setTextSize((float) (72));
_rate = _tv_lbl.getTextSize();
_heightoftext = _gettextheight(_tv_lbl);
_linecount = _getlinecount((Object)(_tv_lbl.getObject()),_ls);
// Binary search for the text size, halving the step each pass
while (_rate>0.5 || _linecount>_numberoflines || _heightoftext>_tv_lbl.getHeight()) {
_rate = (float) (_rate/(double)2);
if (_heightoftext>_tv_lbl.getHeight() || _linecount>_numberoflines) { 
_tv_lbl.setTextSize((float) (_tv_lbl.getTextSize()-_rate));
 }else {
_tv_lbl.setTextSize((float) (_tv_lbl.getTextSize()+_rate));
 };
_heightoftext = _gettextheight(_tv_lbl);
_linecount = _getlinecount((Object)(_tv_lbl.getObject()),_ls);
 }
;
return "";
}
/**
 * A count of 0 or 1 makes the view single-line, a larger count fixes the lines, and a negative
 * count leaves them unchanged. Ellipsizing is applied only when the method name is not blank.
 */
public String  _setlinecount(Object _tv,int _numberoflines,String _method,int _limit) throws Exception{
_jo.setObject(_tv);
if (_numberoflines==1 || _numberoflines==0) { 
_jo.RunMethod("setSingleLine",new Object[]{(Object)(__c.True)});
 }else if(_numberoflines>1) { 
_jo.RunMethod("setLines",new Object[]{(Object)(_numberoflines)});
 };
if (_method.trim().equals("") || _method.trim()== null) { 
 }else {
_ellipsize(_tv,_method.toUpperCase(),_limit);
 };
return "";
}
public String  _setlinespace(Object _tv,float _multiplier) throws Exception{
_jo.setObject(_tv);
// _extra is 0 after _class_globals, so only the multiplier changes the spacing.
_jo.RunMethod("setLineSpacing",new Object[]{(Object)(_extra),(Object)(_multiplier)});
return "";
}
/**
 * Works only while the text currently fits on one line. It takes the text width at the reference
 * font size as a fraction of referencewidth, then searches for a size whose width fraction of the
 * actual view width does not exceed it. For example, 150 px over a reference width of 300 gives
 * 0.5, so on a 600 px view the text is kept at 300 px or less.
 */
public String  _singlelineautoscale(Object _tv,int _referencewidth,int _referencefontsize) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _tv_lbl = null;
_tv_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_tv_lbl.setObject((android.widget.TextView)(_tv));
_ls = _getlinespacingmultiplier(_tv);
if (_getlinecount(_tv,_ls)<=1) { 
_widthoflinebefore = _gettextwidth(_tv_lbl,((anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), _tv_lbl.getTypeface())),(float) (_referencefontsize));
_widthratiobefore = (float) (_widthoflinebefore/(double)_referencewidth);
_tv_lbl.setTextSize((float) (72));
_rate = _tv_lbl.getTextSize();
_widthoflineafter = _gettextwidth(_tv_lbl,((anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), _tv_lbl.getTypeface())),_tv_lbl.getTextSize());
_widthratioafter = (float) (_widthoflineafter/(double)_tv_lbl.getWidth());
_heightoftext = _gettextheight(_tv_lbl);
_linecount = _getlinecount((Object)(_tv_lbl.getObject()),_ls);
// Binary search for the text size whose width ratio matches the reference
while (_rate>0.5 || _linecount>1 || _heightoftext>_tv_lbl.getHeight() || _widthratioafter>_widthratiobefore) {
_rate = (float) (_rate/(double)2);
if (_widthratioafter>_widthratiobefore || _heightoftext>_tv_lbl.getHeight() || _linecount>1) {
_tv_lbl.setTextSize((float) (_tv_lbl.getTextSize()-_rate));
 }else {
_tv_lbl.setTextSize((float) (_tv_lbl.getTextSize()+_rate));
 };
_widthoflineafter = _gettextwidth(_tv_lbl,((anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), _tv_lbl.getTypeface())),_tv_lbl.getTextSize());
_widthratioafter = (float) (_widthoflineafter/(double)_tv_lbl.getWidth());
_heightoftext = _gettextheight(_tv_lbl);
_linecount = _getlinecount((Object)(_tv_lbl.getObject()),_ls);
 }
;
 }else {
// Text already on several lines is fitted instead by a delayed, forced SingleLineFitText,
// dispatched through callSub.
__c.CallSubDelayed3(ba,this,"SingleLineFitText",_tv,(Object)(__c.True));
 };
return "";
}
/**
 * Returns early when the text already takes one line and forceresize is false; otherwise it
 * searches for a size giving one line within the view height.
 */
public String  _singlelinefittext(Object _tv,boolean _forceresize) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _tv_lbl = null;
_tv_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_tv_lbl.setObject((android.widget.TextView)(_tv));
_ls = _getlinespacingmultiplier(_tv);
if (_getlinecount(_tv,_ls)==1 && _forceresize==__c.False) { 
return "";
 };
_tv_lbl.setTextSize((float) (72));
_rate = _tv_lbl.getTextSize();
_heightoftext = _gettextheight(_tv_lbl);
_linecount = _getlinecount((Object)(_tv_lbl.getObject()),_ls);
// Binary search for the text size, halving the step each pass
while (_rate>0.5 || _linecount>1 || _heightoftext>_tv_lbl.getHeight()) {
_rate = (float) (_rate/(double)2);
if (_heightoftext>_tv_lbl.getHeight() || _linecount>1) {
_tv_lbl.setTextSize((float) (_tv_lbl.getTextSize()-_rate));
 }else {
_tv_lbl.setTextSize((float) (_tv_lbl.getTextSize()+_rate));
 };
_heightoftext = _gettextheight(_tv_lbl);
_linecount = _getlinecount((Object)(_tv_lbl.getObject()),_ls);
 }
;
return "";
}
/**
 * Dispatches only SingleLineFitText, the sub reached by the delayed call in _singlelineautoscale;
 * args must hold the view and a Boolean.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.fastSubCompare(sub, "SINGLELINEFITTEXT") ? _singlelinefittext(args[0], ((Boolean) args[1]).booleanValue()) : BA.SubDelegator.SubNotFound;
}
}
