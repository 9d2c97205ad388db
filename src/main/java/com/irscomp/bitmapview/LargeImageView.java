/*
 * Shows the bundled map image as a zoomable, tiled view and draws route legs over it. showRoute
 * turns each leg's ordered station ids into line drawings fetched through MRMApp, appends them to
 * segments and asks for a redraw. onDraw then strokes every stored drawing, but only once the
 * image is ready: it converts each point from image to view coordinates and scales the stroke
 * width by the current zoom. Drawings from successive showRoute calls are all kept and all drawn,
 * since nothing in this class removes them. focusPoint is read once, when the map becomes ready.
 */
package com.irscomp.bitmapview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.tordador.mrmapp.MRMApp;
import com.tordador.mrmapp.R;
import com.tordador.mrmapp.bean.StationInfo;
import com.tordador.mrmapp.dao.LineDraw;

import java.util.ArrayList;
import java.util.List;

/**
 * The rail map. A line drawing's script is its points on the map image as "x,y x,y ...", drawn as
 * one polyline in its line's colour.
 */
public class LargeImageView extends SubsamplingScaleImageView {

    /**
     * Centred, at scale 1.5, once the map is ready; callers set it before the map is shown.
     */
    public PointF focusPoint;
    /**
     * Drawings in the order showRoute found them; a station pair that appears twice is added
     * twice.
     */
    private final List<LineDraw> segments = new ArrayList<LineDraw>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke style draws the polylines as lines only; the round cap fills the joint where one
        // segment ends and the next begins.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The image is set at construction, so loading starts as soon as the view is inflated and
        // onReady follows later.
        setImage(ImageSource.resource(R.drawable.map));
    }

    @Override
    protected void onReady() {
        // With no focus point the map keeps its default scale and centre.
        if (focusPoint != null) {
            animateScaleAndCenter(1.5f, focusPoint).start();
        }
    }

    /**
     * Each leg joins its stations in order on its line; the drawing of each pair is looked up
     * either way round. The legs run from source to dest, so the two ids are not read.
     */
    public void showRoute(List<StationInfo> legs, int source, int dest) {
        for (StationInfo leg : legs) {
            Long lineId = leg.line.getId();
            // Starting at 1 pairs each id with the one before it: linkedIds [4, 5, 6] gives the
            // pairs (4, 5) and (5, 6), and a leg with fewer than two ids adds nothing.
            for (int i = 1; i < leg.linkedIds.size(); i++) {
                long from = leg.linkedIds.get(i - 1);
                long to = leg.linkedIds.get(i);
                LineDraw draw = MRMApp.getInstance().getLineDraw(from, to, lineId);
                // Drawings are stored in one direction only, so the reversed pair is tried next.
                if (draw == null) {
                    draw = MRMApp.getInstance().getLineDraw(to, from, lineId);
                }
                // A pair with no drawing either way is skipped, which leaves a gap in the drawn
                // route rather than failing.
                if (draw != null) {
                    segments.add(draw);
                }
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // sourceToViewCoord and getScale depend on the image being loaded, so nothing is drawn
        // before then.
        if (!isReady()) {
            return;
        }
        for (LineDraw draw : segments) {
            paint.setColor(getResources().getColor(MRMApp.lineColors[draw.getLineId() - 1]));
            // Widths are in image units, so a width of 4 at scale 1.5 strokes 6 pixels and the
            // line keeps its size relative to the map while zooming.
            paint.setStrokeWidth(draw.getStrokeWidth() * getScale());
            // Splitting on runs of spaces and commas flattens "10,20 30,40" into [10, 20, 30, 40].
            String[] xy = draw.getDrawScript().trim().split("[ ,]+");
            // Each pass draws from point (xy[i-3], xy[i-2]) to point (xy[i-1], xy[i]): four
            // numbers give one line and six give two. A script with fewer than four numbers draws
            // nothing, and an odd number left at the end is ignored.
            for (int i = 3; i < xy.length; i += 2) {
                PointF a = sourceToViewCoord(Float.parseFloat(xy[i - 3]), Float.parseFloat(xy[i - 2]));
                PointF b = sourceToViewCoord(Float.parseFloat(xy[i - 1]), Float.parseFloat(xy[i]));
                canvas.drawLine(a.x, a.y, b.x, b.y, paint);
            }
        }
    }
}
