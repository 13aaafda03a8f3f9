/*
 * Draws one frame of the race by fitting an orthographic camera around the cars still driving,
 * smoothing zoom and position across frames, then drawing the track, skid marks, optional AI debug
 * output, the 3D cars, and the 2D labels and HUD, in that order. The smoothed camera fields
 * persist between render calls, so one instance serves one continuous view. Static helpers split a
 * simple polygon into vertex index triples by ear clipping, and pack a list of Float values into a
 * flipped buffer for OpenGL.
 */
package lenz.htw.ai4g;

import java.awt.Point;
import java.awt.Polygon;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

import lenz.htw.ai4g.ai.Car;
import lenz.htw.ai4g.track.TrackOverlay;
import unnamed.SkidMarks;

public final class CameraView
		implements Renderer
{
	private TrackOverlay trackView;
	/**
	 * A value of zero means no frame has been drawn yet, so the first render copies the raw bounds
	 * instead of blending them.
	 */
	private float smoothScale = 0.0F;
	/**
	 * Smoothed bounding box edges in track units, each an exponential average of the raw box
	 * around the followed cars.
	 */
	private float smoothMinX;
	private float smoothMaxX;
	private float smoothMinY;
	private float smoothMaxY;

	public CameraView(TrackOverlay trackOverlay) {
        trackView = trackOverlay;
    }

	@Override
	public final void render(List<Car> cars, int elapsedTime)
	{
		// Bounding Box der betrachteten Fahrzeuge
		float bbMinX = Float.MAX_VALUE;
		// The bounds start inverted so that the first car sets them; if no unfinished car is seen
		// they stay at plus or minus MAX_VALUE.
		float bbMaxX = -Float.MAX_VALUE;
		float bbMinY = Float.MAX_VALUE;
		float bbMaxY = -Float.MAX_VALUE;
		
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
		
		// Kamera um die ersten "screenFactor" noch fahrenden Fahrzeuge(*) ausrichten
		// (*) solange der Fuehrende noch keinen Checkpoint erreicht hat alle, danach nur noch die besten 5
		int screenFactor = cars.isEmpty() || cars.get(0).checkpointIndex == 0 ? cars.size() : 5;
		// Simulator keeps this list ordered by checkpoint progress, so the first cars counted are
		// the leaders.
		for (Car r : cars) {
            if (r.hasFinished()) continue;
					bbMinX = Math.min(r.x, bbMinX);
					bbMaxX = Math.max(r.x, bbMaxX);
					bbMinY = Math.min(r.y, bbMinY);
					bbMaxY = Math.max(r.y, bbMaxY);
					// Only unfinished cars reach this decrement, because finished ones hit
					// continue first.
					if (--screenFactor <= 0)
						break;
				}
		
		// fit the viewport around these cars and smooth the camera movement
		float scale = Math.min(0.05F, 1.5F / (Math.max(bbMaxX - bbMinX, bbMaxY - bbMinY) + 15.0F));
		// The scale is min(0.05, 1.5 / (extent + 15)): an extent of 45 gives 1.5 / 60 = 0.025, and
		// any extent of 15 or less is capped at 0.05, so a lone car does not zoom in without
		// limit.
		if (smoothScale == 0.0F) {
			smoothScale = scale;
			smoothMinX = bbMinX;
			smoothMaxX = bbMaxX;
			smoothMinY = bbMinY;
			smoothMaxY = bbMaxY;
		} else {
			// Each frame moves 10% toward the target, so 0.9^n of a jump remains after n frames,
			// about 35% after 10 frames.
			smoothScale = scale * 0.1F + smoothScale * 0.9F;
			smoothMinX = bbMinX * 0.1F + smoothMinX * 0.9F;
			smoothMaxX = bbMaxX * 0.1F + smoothMaxX * 0.9F;
			smoothMinY = bbMinY * 0.1F + smoothMinY * 0.9F;
			smoothMaxY = bbMaxY * 0.1F + smoothMaxY * 0.9F;
		}
		GL11.glLoadIdentity();
		GL11.glRotatef(-5.0F, 1.0F, 0.0F, 0.0F);
		// Depth gets fifty times the x/y scale.
		GL11.glScalef(smoothScale, smoothScale, smoothScale * 50.0F);
		// The smoothed box centre is moved to the origin and then 2 track units lower, so it
		// appears below the middle of the screen.
		GL11.glTranslatef(-(smoothMinX + smoothMaxX) / 2.0F, -(smoothMinY + smoothMaxY) / 2.0F - 2.0F, 0.0F);
		
		trackView.drawTrack();
		
		// Skid marks and debug drawing are flat and untextured, and blending is on only while the
		// skid marks are drawn.
		GL11.glDisable(GL11.GL_DEPTH_TEST);
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glEnable(GL11.GL_BLEND);
		// Line width follows the zoom: at the maximum scale of 0.05 it is 25.
		GL11.glLineWidth(500.0F * smoothScale);
        SkidMarks.render();

		GL11.glDisable(GL11.GL_BLEND);
		
		if (!Simulator.tournamentMode) {
			for (Car car : cars) {
                if (!car.hasFinished())
					car.drawDebug();
            }
		}
		
		// Texturing and depth testing come back on for the textured 3D cars.
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glEnable(GL11.GL_DEPTH_TEST);
		
		trackView.prepareCarRendering();
		
		// 3D Cars render here:
		for (Car car : cars) {
            if (!car.hasFinished()) {
					trackView.drawCar(car);
            }
        }
		
		// everything else is 2D
		GL11.glDisable(GL11.GL_DEPTH_TEST);
		// Labels and the HUD are drawn with depth testing off, so they always stay on top of the
		// cars.
		GL11.glEnable(GL11.GL_BLEND);
		
		for (Car car : cars) {
            if (!car.hasFinished()) {
					trackView.drawCarLabel(car);
            }
        }

		trackView.drawElapsedTime(elapsedTime);
		trackView.drawHud();
		GL11.glDisable(GL11.GL_BLEND);
        // Restores depth testing so the next frame starts in the state that Simulator.initialize
        // set up.
        GL11.glEnable(GL11.GL_DEPTH_TEST);
	}
	
	// Triangulierung nach Meisters Ohrntheorem
	public static int[] triangulate(Polygon polygon)
    {
		// A polygon of n points yields n - 2 triangles of three indices each; two points give an
		// empty array, and fewer than two give a negative length, so the allocation throws.
		int[] triangles = new int[(polygon.npoints - 2) * 3];
		int triangleIndex = 0;
		List<Point> remainingPoints = new ArrayList<>();
		
		for (int i = 0; i < polygon.npoints; i++)
			remainingPoints.add(new Point(polygon.xpoints[i], polygon.ypoints[i]));
		// This copy keeps the input order, so indexOf maps surviving points back to input indices;
		// Point compares by coordinates, so duplicate vertices map to their first occurrence.
		List<Point> points = new ArrayList<>(remainingPoints);
		int index = 0;
		int seriesWithoutChange = 0;
		while (remainingPoints.size() >= 3)
        {
			Point prev = remainingPoints.get(index);
			Point middle = remainingPoints.get((index + 1) % remainingPoints.size());
			Point next = remainingPoints.get((index + 2) % remainingPoints.size());
			// Tests whether the corner at middle is an ear, that is, convex in the expected
			// winding and with no other remaining point inside it.
			if (isEar(prev, middle, next, remainingPoints))
            {
				for (int i = index; i < index + 3; i++)
                    triangles[(triangleIndex++)] = points.indexOf(remainingPoints.get(i % remainingPoints.size()));
				// Removing the middle vertex clips the ear off the polygon.
				remainingPoints.remove((index + 1) % remainingPoints.size());
				seriesWithoutChange = 0;
			} else {
				seriesWithoutChange++;
				// More than twice the remaining count of failed tries in a row means no ear
				// exists, for example when no corner has the expected winding, so the method
				// throws instead of looping.
				if (seriesWithoutChange > 2 * remainingPoints.size())
                    throw new RuntimeException("Endless loop in triangulator: " + remainingPoints);
			}
			// After a removal the list is shorter, and the modulo keeps the index in range.
			index = (index + 1) % remainingPoints.size();
		}
		return triangles;
	}
	
	private static boolean isClockwise(Point a, Point border, Point b)
    {
		// This is the 2D cross product of (border - a) and (b - border); zero counts as clockwise,
		// so collinear points pass. For a = (0,0), border = (1,0), b = (1,1): 1*1 - 0*0 = 1, which
		// gives true.
		int result = (border.x - a.x) * (b.y - border.y) - (border.y - a.y) * (b.x - border.x);
		return result >= 0;
	}
	
	private static boolean isEar(Point a, Point b, Point c, List remainingPoints)
    {
		if (!isClockwise(a, b, c))
			return false;
		for (Object remainingPoint : remainingPoints) {
            Point p;
            // The triangle's own vertices are excluded by reference; a point lies inside or on the
            // triangle when all three edge tests pass.
            if (((p = (Point) remainingPoint) != a) && (p != b) && (p != c) &&
                    (isClockwise(b, p, a)) && (isClockwise(c, p, b)) && (isClockwise(a, p, c)))
                return false;
        }
		return true;
	}
	
	public static FloatBuffer toFloatBuffer(List floatList)
    {
		// Every element must be a Float: any other type throws ClassCastException, and a null
		// element fails on unboxing.
		FloatBuffer buffer = BufferUtils.createFloatBuffer(floatList.size());
		for (Object aFloatList : floatList)
            buffer.put((Float) aFloatList);
		// flip sets the limit to the count written and the position to 0, so readers start at the
		// first value.
		buffer.flip();
		return buffer;
	}
}
