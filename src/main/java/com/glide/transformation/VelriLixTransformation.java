/*
 * Builds Glide image transformations from the wasabeef transformations library and exposes them
 * through the B4A wrapper. Each method returns a new instance on every call, and the class holds
 * no state. Most methods pass their arguments straight to a constructor; the mask and crop-type
 * methods first turn a string argument into a drawable id or a crop enum.
 */
package com.glide.transformation;

import anywheresoftware.b4a.BA;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;
import jp.wasabeef.glide.transformations.CropSquareTransformation;
import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.GrayscaleTransformation;
import jp.wasabeef.glide.transformations.MaskTransformation;

@BA.ShortName("VelriLixTransformation")
@BA.Author("Jane Example")
@BA.Version(1.00f)
public class VelriLixTransformation {
	
	public BlurTransformation BlurTransformation(){
		return new BlurTransformation();
	}
	
	public BlurTransformation BlurTransformation2(int Radius){
		return new BlurTransformation(Radius);
	}
	
	public BlurTransformation BlurTransformation3(int Radius,int Sampling){
		return new BlurTransformation(Radius,Sampling);
	}
	
	
	public CropSquareTransformation CropSquareTransformation(){
		return new CropSquareTransformation();
	}
	
	public ColorFilterTransformation ColorFilterTransformation(int color){
		return new ColorFilterTransformation(color);
	}
	
	public GrayscaleTransformation GrayscaleTransformation(){
		return new GrayscaleTransformation();
	}
	
	public MaskTransformation MaskTransformation(String drawableID){
		// Looks up the drawable by name within the app's own package; Android's getIdentifier
		// returns 0 when no such drawable exists, and that 0 is passed on unchanged.
		int id = BA.applicationContext.getResources().getIdentifier(drawableID,"drawable", BA.packageName);
		return new MaskTransformation(id);
	}
	
	public CropTransformation CropTransformation(int Width, int Height){
		return new CropTransformation(Width, Height);
	}
	
	public CropTransformation CropTransformation2(int Width, int Height,String CropType){
		CropTransformation transformation = null;
		// Uppercasing makes the match ignore case, so "top" or "Top" select TOP; a null CropType
		// throws here.
		CropType = CropType.toUpperCase(BA.cul);
		
		if(CropType.equals("TOP"))
			transformation = new CropTransformation(Width, Height,CropTransformation.CropType.TOP);
		
		if(CropType.equals("BOTTOM"))
			transformation = new CropTransformation(Width, Height,CropTransformation.CropType.BOTTOM);
		
		if(CropType.equals("CENTER"))
			transformation = new CropTransformation(Width, Height,CropTransformation.CropType.CENTER);

		// Any string other than TOP, BOTTOM or CENTER leaves transformation null, so null is
		// returned.
		return transformation;
	}

	

}
