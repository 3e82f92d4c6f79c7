/*
 * Holds one text drawing target: an ARGB bitmap with its canvas and an anti-aliased paint, plus
 * the alignment, offsets, colors and font to draw with. The id comes from the counter that dialog
 * prompts also take their ids from.
 */
package at.ixrelix.murl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

class TextSurface
{
	TextSurface(Context context, int width, int height)
	{
		this.id = MurlPlatform.counter++;
		this.width = width;
		this.height = height;
		this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		this.canvas = new Canvas(this.bitmap);
		this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	int			id;
	int			width;
	int			height;
	Bitmap		bitmap;
	Canvas		canvas;
	Paint		paint;
	int			horizontalAlign;
	int			verticalAlign;
	float		topOffset;
	float		bottomOffset;
	float		lineSpacing;
	int			color;
	int			backgroundColor;
	String		fontName;
	float		fontSize;
	Typeface	typeface;
}
