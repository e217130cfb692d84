/*
 * Draws the view model's subway map on a Compose canvas: line strokes with station circles, line
 * names, station names, and exchange markers with an icon. The canvas is shifted once by the map's
 * tx/ty offset, and then three passes loop over every line. Because of this order, station labels
 * paint above all lines and exchange markers paint above all labels. Map coordinates are in dp,
 * and each helper converts them to pixels when it draws.
 */
package com.landalia.subwaymaps.composeviews

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.Typeface
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import com.landalia.commons.getDpToPx
import com.landalia.subwaymaps.R
import com.landalia.subwaymaps.models.XmlLine
import com.landalia.subwaymaps.models.XmlPoint
import com.landalia.subwaymaps.viewmodels.SubwayMapViewModel

@Composable
fun MyXMLMapView(viewModel: SubwayMapViewModel) {
    val context = LocalContext.current
    // currentXmlMap must already be set before this composes, because the !! throws otherwise.
    val xmlMap = viewModel.currentXmlMap!!
    val labelColor = MaterialTheme.colorScheme.onBackground
    // The icon is decoded outside the draw block and passed down to every exchange marker.
    val exchangeIcon: Bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.exchange)
    
    Canvas(modifier = Modifier.fillMaxSize()) {
        with(xmlMap) {
            val strokeWidth = 8F
            val pointRadius = 5F
            val paintCanvas = this@Canvas.drawContext.canvas
            // The translation applies to every later draw on this canvas, so all map coordinates
            // are relative to the tx/ty origin.
            paintCanvas.translate(tx.getDpToPx().toFloat(), ty.getDpToPx().toFloat())
            
            // Separate passes set the stacking order; a single loop would let a later line's
            // strokes cover an earlier line's station labels.
            for (line in lines) {
                buildLine(strokeWidth, pointRadius, paintCanvas, line)
                drawLineLabel(labelColor, strokeWidth, paintCanvas, line)
            }
            for (line in lines) {
                buildLineStationLabel(labelColor, strokeWidth, paintCanvas, line)
            }
            for (line in lines) {
                buildLineStationExchange(pointRadius, strokeWidth, exchangeIcon, paintCanvas, line)
            }
        }
    }
}

private fun buildLine(strokeWidth: Float, pointRadius: Float, paintCanvas: Canvas, line: XmlLine) {
    val color = line.lc.toMyColor()
    val paint = Paint()
    paint.color = color
    paint.strokeWidth = strokeWidth.getDpToPx()
    paint.isAntiAlias = true
    paint.style = PaintingStyle.Stroke
    paint.strokeCap = StrokeCap.Round
    
    // xmlPoint holds the previous station and firstPoint the first one. The first station is only
    // recorded, and each later one draws a segment from the previous station. For stations A, B, C
    // this draws A-B and B-C, and a loop line adds C-A.
    var xmlPoint: XmlPoint? = null
    var firstPoint: XmlPoint? = null
    for (nextXmlPoint in line.stations) {
        if (firstPoint == null) firstPoint = nextXmlPoint
        if (xmlPoint == null) {
            xmlPoint = nextXmlPoint
            continue
        }
        drawLine(paintCanvas, xmlPoint, nextXmlPoint, paint)
        xmlPoint = nextXmlPoint
    }
    // A loop line needs at least one station, or the !! throws.
    if (line.loop) {
        drawLine(paintCanvas, xmlPoint!!, firstPoint!!, paint)
    }

    // Circles are drawn after all segments, so they sit on top of this line's strokes.
    for (p in line.stations) {
        drawPoint(pointRadius, strokeWidth, paintCanvas, p, color)
    }
}

private fun drawLine(paintCanvas: Canvas, prevPoint: XmlPoint, nextXmlPoint: XmlPoint, paint: Paint) {
    paintCanvas.drawLine(
        Offset(prevPoint.x.getDpToPx(), prevPoint.y.getDpToPx()),
        Offset(nextXmlPoint.x.getDpToPx(), nextXmlPoint.y.getDpToPx()),
        paint
    )
}

private fun drawPoint(pointRadius: Float, strokeWidth: Float, paintCanvas: Canvas, p: XmlPoint, color: Color) {
    // Points with st false still shape the stroke but get no circle.
    if (p.st) {
        drawCircleAt(strokeWidth, paintCanvas, p.x, p.y, pointRadius, p.hasGPS, color)
    }
}

private fun buildLineStationLabel(labelColor: Color, strokeWidth: Float, paintCanvas: Canvas, line: XmlLine) {
    for (p in line.stations) {
        drawPointLabel(labelColor, strokeWidth, paintCanvas, p)
    }
}

private fun drawPointLabel(labelColor: Color, strokeWidth: Float, paintCanvas: Canvas, p: XmlPoint) {
    // The label sits at the point plus its rx/ry offset, and the baseline moves 12 dp lower;
    // textSize 24 is in raw pixels, not dp.
    if (!p.slb) return
    val text = p.lb
    val x = p.x + p.rx
    val y = p.y + p.ry
    val paint = android.graphics.Paint().apply {
        color = labelColor.toArgb()
        this.strokeWidth = strokeWidth.getDpToPx()
        isAntiAlias = true
        style = android.graphics.Paint.Style.FILL
        strokeCap = android.graphics.Paint.Cap.ROUND
        textSize = 24f
        if (p.hasGPS) {
            isUnderlineText = true
        }
    }
    paintCanvas.nativeCanvas.drawText(text, x.getDpToPx(), (y + 12).getDpToPx(), paint)
}

private fun buildLineStationExchange(
    pointRadius: Float,
    strokeWidth: Float,
    exchangeIcon: Bitmap,
    paintCanvas: Canvas,
    line: XmlLine
) {
    for (p in line.stations) {
        if (p.ex) {
            // The marker is offset by dx/dy from the station. With pointRadius 5, the circle
            // radius is 7 dp and the icon size is 6.5.
            drawCircleAt(
                strokeWidth,
                paintCanvas,
                p.x + p.dx,
                p.y + p.dy,
                (pointRadius * 1.4).toFloat(),
                p.hasGPS,
                Color.Gray
            )
            drawImageAt(exchangeIcon, paintCanvas, p.x + p.dx, p.y + p.dy, (pointRadius * 1.3).toFloat())
        }
    }
}

private fun drawCircleAt(
    strokeWidth: Float,
    paintCanvas: Canvas,
    x: Float,
    y: Float,
    pointRadius: Float,
    hasGPS: Boolean = false,
    color: Color
) {
    // The circle is filled first (yellow with GPS, otherwise white) and then outlined with a 2 dp
    // stroke in the given colour, using the same radius.
    val fillColor = if (hasGPS) Color.Yellow else Color.White
    val paint = Paint()
    paint.color = fillColor
    paint.strokeWidth = strokeWidth.getDpToPx()
    paint.isAntiAlias = true
    paint.style = PaintingStyle.Fill
    paint.strokeCap = StrokeCap.Round

    val center = Offset(x.getDpToPx(), y.getDpToPx())
    paintCanvas.drawCircle(center, pointRadius.getDpToPx(), paint)

    paint.style = PaintingStyle.Stroke
    paint.color = color
    paint.strokeWidth = 2f.getDpToPx()
    paintCanvas.drawCircle(center, pointRadius.getDpToPx(), paint)
}

private fun drawImageAt(bitmap: Bitmap, paintCanvas: Canvas, x: Float, y: Float, pointRadius: Float) {
    // m is half the icon size, so dest is a square centred on (x, y). For size 6.5 at (100, 50), m
    // is 3.25, and truncation gives 96..103 by 46..53 before the pixel conversion.
    val m = pointRadius / 2
    val width = bitmap.width
    val height = bitmap.height
    val src = Rect(0, 0, width, height)
    val dest = Rect(
        (x - m).toInt().getDpToPx(),
        (y - m).toInt().getDpToPx(),
        (x + m).toInt().getDpToPx(),
        (y + m).toInt().getDpToPx()
    )
    paintCanvas.nativeCanvas.drawBitmap(bitmap, src, dest, null)
}

private fun drawLineLabel(labelColor: Color, strokeWidth: Float, paintCanvas: Canvas, line: XmlLine) {
    val text = line.lb
    val x = line.lbx
    val y = line.lby
    val paint = android.graphics.Paint().apply {
        color = labelColor.toArgb()
        this.strokeWidth = strokeWidth.getDpToPx()
        isAntiAlias = true
        style = android.graphics.Paint.Style.FILL
        strokeCap = android.graphics.Paint.Cap.ROUND
        textSize = 32f
        typeface = Typeface.DEFAULT_BOLD
    }
    // Bold 32 px text whose baseline sits 16 dp below lby.
    paintCanvas.nativeCanvas.drawText(text, x.getDpToPx(), (y + 16).getDpToPx(), paint)
}

fun String.toMyColor(): Color {
    // Replacing "0x" with "ff" adds an opaque alpha byte, so "0x00A0E0" becomes ff00A0E0, which
    // parses to 0xFF00A0E0.
    val colorWithAlpha = this.replace("0x", "ff")
    return Color(colorWithAlpha.toLong(16))
}
