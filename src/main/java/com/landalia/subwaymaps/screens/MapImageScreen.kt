/*
 * Shows a map image from the app assets as a full-screen picture that can be pinched and dragged.
 * The image file name comes from the view model. Gestures send zoom and pan deltas to the view
 * model, which holds the scale and offset. Those values are animated and applied through a
 * graphics layer.
 */
package com.landalia.subwaymaps.screens

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntOffsetAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.landalia.subwaymaps.viewmodels.SubwayMapViewModel
import java.io.IOException
import java.io.InputStream

@Composable
fun MapImageScreen(viewModel: SubwayMapViewModel) {
    val context = LocalContext.current
    // Starts as a blank 1x1 bitmap so Image has something to draw until the asset loads. Assigning
    // a new bitmap later triggers recomposition.
    var bitmap by remember { mutableStateOf(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) }
    // Keyed on Unit, so the asset loads once each time this enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        val assetManager = context.assets
        val imageMap = viewModel.getImageMap()
        var inputStream: InputStream? = null
        try {
            // Opens the file under the assets Maps folder. If an IOException occurs, it is only
            // printed, and the placeholder stays on screen.
            inputStream = assetManager.open("Maps/$imageMap")
            bitmap = BitmapFactory.decodeStream(inputStream)
            inputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    // The scale and offset from the view model animate toward their newest values instead of
    // jumping straight to them.
    val animatedScale by animateFloatAsState(
        targetValue = viewModel.containerScale,
        label = "scale",
    )
    val animatedOffset by animateIntOffsetAsState(
        targetValue = viewModel.offset,
        label = "offset",
    )

    // Each pinch or drag passes the zoom factor and the pan delta to the view model. The rotation
    // value is not passed on.
    val state = rememberTransformableState { zoomChange, offsetChange, rotationChange ->
        viewModel.toggleZoomByTwoFinger(zoomChange)
        viewModel.moveOffset(offsetChange)
    }


    // transformable comes before graphicsLayer, so touches are read on the untransformed box while
    // only the drawn content scales and moves.
    val modifier = Modifier
        .fillMaxSize()
        .padding(top = 80.dp)
        .background(MaterialTheme.colorScheme.background)
        .transformable(state = state, lockRotationOnZoomPan = false)
        .graphicsLayer(
            scaleX = animatedScale,
            scaleY = animatedScale,
            translationX = animatedOffset.x.toFloat(),
            translationY = animatedOffset.y.toFloat(),
        )
    Box(modifier = modifier, contentAlignment = Alignment.Center,) {
        // ContentScale.Fit keeps the whole bitmap visible at its own aspect ratio inside the
        // padded box.
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit,
        )
    }
}
