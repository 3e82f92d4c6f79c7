/*
 * Draws two lines of red text on blue into a 120 by 60 surface and checks the pixels. draw takes a
 * horizontal and a vertical alignment. first finds the smallest column or row holding any
 * non-background pixel, so placements can be compared.
 */
package at.ixrelix.murl;

import static org.junit.Assert.*;

import android.graphics.Color;

import java.util.function.IntUnaryOperator;
import java.util.stream.IntStream;

import org.junit.Test;

public class TextSurfaceTest extends PlatformTest
{
	@Test
	public void drawsTextIntoItsSurfaceUntilRemoved()
	{
		int[]	pixels = this.draw(0, 0);

		// 120 times 60 gives 7200 pixels, one int each.
		assertEquals(7200, pixels.length);
		assertTrue(IntStream.of(pixels).anyMatch(pixel -> pixel == Color.RED));
		assertTrue(IntStream.of(pixels).anyMatch(pixel -> pixel == Color.BLUE));

		int		id = this.activity.createTextSurface(8, 8);

		assertNotEquals(id, this.activity.createTextSurface(8, 8));
		this.activity.removeSurface(id);
		// A removed id and an id never created, -7, are both ignored by the setters and by
		// drawing, and both have no pixels.
		for (int gone : new int[] { id, -7 })
		{
			this.activity.setTextFont(gone, "serif", 9);
			this.activity.drawText(gone, "Go", 0, 0);
			assertNull(this.activity.getSurfacePixels(gone));
		}
	}

	@Test
	public void rightAndBottomAlignmentMoveTheText()
	{
		int[]	topLeft = this.draw(0, 0);
		int[]	bottomRight = this.draw(2, 2);

		// Index modulo 120 gives the column and index divided by 120 gives the row. Alignment 2
		// must place the text more than 40 columns further right and 20 rows further down than
		// alignment 0.
		assertTrue(first(bottomRight, i -> i % 120) > first(topLeft, i -> i % 120) + 40);
		assertTrue(first(bottomRight, i -> i / 120) > first(topLeft, i -> i / 120) + 20);
	}

	private int[] draw(int horizontal, int vertical)
	{
		int		id = this.activity.createTextSurface(120, 60);

		this.activity.setTextAlignment(id, horizontal, vertical);
		this.activity.setTextColors(id, Color.RED, Color.BLUE);
		this.activity.setTextFont(id, "sans-serif", 14);
		this.activity.setTextOffset(id, 4, 6, 2);
		this.activity.drawText(id, "Go\nGo", 0, 0);

		return this.activity.getSurfacePixels(id);
	}

	// The leftmost column or top row of what is not background.
	private static int first(int[] pixels, IntUnaryOperator position)
	{
		return IntStream.range(0, pixels.length).filter(i -> pixels[i] != Color.BLUE).map(position).min().getAsInt();
	}
}
