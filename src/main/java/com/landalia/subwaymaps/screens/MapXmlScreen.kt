/*
 * Shows the parsed XML subway map inside a box that can be pinch-zoomed and dragged. On first
 * composition it asks the view model to parse the map, and draws nothing while currentXmlMap is
 * null. Gesture deltas go into the view model, which holds the zoom and pan state. Its
 * containerScale and offset are then animated and applied to the box, so gestures move the map
 * smoothly rather than in jumps.
 */
package com.landalia.subwaymaps.screens

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntOffsetAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.landalia.subwaymaps.composeviews.MyXMLMapView
import com.landalia.subwaymaps.viewmodels.SubwayMapViewModel

@Composable
fun MapXmlScreen(viewModel: SubwayMapViewModel) {
    // The Unit key starts the parse once when this enters composition, not on every recomposition.
    LaunchedEffect (Unit) {
        viewModel.parseSubwayXmlMap()
    }

    // Until the map exists, the animations, gesture state and box below are never set up.
    if(viewModel.currentXmlMap == null) return

    val scale by animateFloatAsState(
        targetValue = viewModel.containerScale,
        label = "scale",
    )
    val offset by animateIntOffsetAsState(
        targetValue = viewModel.offset,
        label = "offset",
    )
    // rotationChange is received but not passed on, so rotation gestures leave the map unchanged.
    val state = rememberTransformableState { zoomChange, offsetChange, rotationChange ->
        viewModel.toggleZoomByTwoFinger(zoomChange)
        viewModel.moveOffset(offsetChange)
    }

    // The box keeps the view model's fixed width and height, even if that is larger than the
    // screen space it is given.
    Box(
        modifier = Modifier
            .requiredSize(
                width = viewModel.width.dp,
                height = viewModel.height.dp
            )
            .background(MaterialTheme.colorScheme.background)
            .scale(scale)
            .offset {IntOffset(offset.x, offset.y)}
            .transformable(state, lockRotationOnZoomPan = false),
        contentAlignment = Alignment.Center,
    ) {
        MyXMLMapView(viewModel)
    }
}
