/*
 * Bundles many unrelated single-argument callbacks into one function type. The kind picks a
 * branch, and that branch casts captured and receiverArg to the types it expects, so a mismatch
 * throws ClassCastException. The branches cover semantics setup, matrix and graphics-layer
 * updates, scroll consumption and font fallback. They also cover handlers that take a Throwable
 * cause for containers, caches, recomposers and data stores, snapshot state restoring and read
 * tracking, and self-safe toString helpers for collections and maps. Side-effect branches return
 * Unit and the rest return what they compute; any kind outside 0 to 28 runs the color-conversion
 * branch.
 */
package semantics

import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.s0_2
import androidx.compose.ui.platform.w0
import androidx.fragment.app.t0_2
import animation.AnimatedContentScope
import base.ValueHolder
import cache.DiskCache
import channels.SendChannel
import collection.MutableObjectIntMap
import colorspace.ColorSpace
import colorspace.ColorSpaces
import coroutines.CancellationExceptions
import datastore.DataStoreImpl
import datastore.Final
import datastore.StorageConnection
import font.FontFamilyResolver
import font.TypefaceRequest
import foundation.EffectDisposer
import foundation.PairCaptureLambda
import foundation.ReviewDelegate
import foundation.ScrollValueState
import geometry.Offset
import graphics.Color
import graphics.GraphicsLayerScope
import graphics.Matrix
import graphics.SimpleGraphicsLayerModifier
import java.io.IOException
import layer.LayerRecorder
import layer.LayerScope
import layout.LayoutCoordinates
import layout.findRootCoordinates
import material.ValueChangeState
import messages.Message
import receivers.ReceiverNode
import runtime.ChangeRecorder
import runtime.ChoreographerHolder
import runtime.DisposableEffectScope
import runtime.FrameCallbackHandler
import runtime.MutableIntState
import runtime.MutableState
import runtime.ObservableFlag
import runtime.Recomposer
import runtime.RecomposerState
import runtime.SnapshotMutationPolicy
import runtime.mutableStateOf
import saveable.SaveableHolder
import snapshots.SnapshotMutableState
import snapshots.SnapshotStateObserver
import sync.InteropContainer
import unit.Density
import unit.IntSize
import vectors.AnimationVector4D

// One function object shared by many call sites: [kind] selects the body, [captured] is its captured value.
class SwitchLambda(val captured: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(receiverArg: Any?): Any? {
        when (kind) {
            // Copies the Int value of the captured Role onto the receiver's role.
            0 -> {
                val semanticsPropertyReceiver = receiverArg as SemanticsPropertyReceiver
                val role = captured as Role
                SemanticsSetters.setRole(semanticsPropertyReceiver, role.value)
                return Unit
            }
            // Writes into the receiver matrix by calling transformFrom on the root of the captured
            // coordinates, with those coordinates as the source.
            1 -> {
                val matrix = receiverArg as Matrix
                val coordinates = captured as LayoutCoordinates
                coordinates.findRootCoordinates().transformFrom(coordinates, matrix)
                return Unit
            }
            // Consumes a scroll delta and returns the part actually applied, which equals how far
            // the position moved.
            2 -> {
                var delta = (receiverArg as Number).toFloat()
                val scrollState = captured as ScrollValueState
                // With value 90 and max 100, a delta of 15 gives f = 105, so delta becomes 10, the
                // value becomes 100 and 10 is returned; a delta of -120 becomes -90 and the value
                // lands on 0.
                val f = scrollState.valueState.floatValue + delta
                // Clamp the delta so that the new value stays within 0..max.
                if (f > scrollState.maxValueState.floatValue) {
                    delta = scrollState.maxValueState.floatValue - scrollState.valueState.floatValue
                } else if (f < 0.0f) {
                    delta = -scrollState.valueState.floatValue
                }
                scrollState.valueState.floatValue = scrollState.valueState.floatValue + delta
                return delta
            }
            // Releases the captured interop container each time this handler is invoked, whether
            // the cause is null or not.
            3 -> {
                val cause = receiverArg as Throwable?
                (captured as InteropContainer).release()
                return Unit
            }
            // Retries resolution with the same weight, style, synthesis and cache key but with
            // null as the first request field, and returns the resolved value.
            4 -> {
                val request = receiverArg as TypefaceRequest
                val fallbackRequest = TypefaceRequest(
                    null,
                    request.fontWeight,
                    request.fontStyle,
                    request.fontSynthesis,
                    request.resourceLoaderCacheKey
                )
                val resolver = captured as FontFamilyResolver
                val resolved = resolver.resolve(fallbackRequest)
                return resolved.value
            }
            // Any IOException reported here marks the captured disk cache as having journal
            // errors.
            5 -> {
                val exception = receiverArg as IOException
                (captured as DiskCache).hasJournalErrors = true
                return Unit
            }
            6 -> {
                (receiverArg as Number).toFloat()
                val state = captured as ValueChangeState
                state.notifyChanged()
                state.notifyChanged()
                throw NullPointerException()
            }
            // The holder's value must be a String; any other value throws ClassCastException
            // before anything is set.
            7 -> {
                val semanticsPropertyReceiver = receiverArg as SemanticsPropertyReceiver
                val holder = captured as ValueHolder
                SemanticsSetters.setContentDescription(semanticsPropertyReceiver, holder.value as String)
                return Unit
            }
            // A size packed as (100 shl 32) or 50 yields width 100, because the shift drops the
            // lower 32 bits.
            8 -> {
                // The upper 32 bits of the packed size hold the width.
                val width = ((receiverArg as IntSize).packedValue shr 32).toInt()
                (captured as MutableIntState).intValue = width
                return Unit
            }
            // Sets the layer alpha from the flag's current value, which must be a Number or the
            // cast fails.
            9 -> {
                val contextual = receiverArg as GraphicsLayerScope
                contextual.alpha = ((captured as ObservableFlag).value as Number).toFloat()
                return Unit
            }
            // Unregisters the captured frame callback from the shared choreographer.
            10 -> {
                val cause = receiverArg as Throwable?
                ChoreographerHolder.choreographer.removeFrameCallback(captured as FrameCallbackHandler)
                return Unit
            }
            // Shuts the recomposer down when its effect job completes, wrapping the cause in a new
            // exception with a fixed message.
            11 -> {
                val cause = receiverArg as Throwable?
                val effectCancelException =
                    CancellationExceptions.create("Recomposer effect job completed", cause)
                val recomposer = captured as Recomposer
                // The runnerJob check and the state changes both happen under one hold of
                // stateLock.
                synchronized(recomposer.stateLock) {
                    val runnerJob = recomposer.runnerJob
                    // With a runner present, the state moves only to ShuttingDown. The runner is
                    // cancelled with the wrapping exception and the pending continuation is
                    // dropped. A handler capturing the recomposer and the original cause is
                    // attached to run when the runner completes.
                    if (runnerJob != null) {
                        recomposer.stateFlow.updateState(null, RecomposerState.ShuttingDown)
                        val runningRecomposers = Recomposer.runningRecomposers
                        runnerJob.cancel(effectCancelException)
                        recomposer.pendingContinuation = null
                        runnerJob.invokeOnCompletion(PairCaptureLambda(15, recomposer, cause))
                    } else {
                        recomposer.closeCause = effectCancelException
                        recomposer.stateFlow.updateState(null, RecomposerState.ShutDown)
                    }
                }
                return Unit
            }
            // Passes the raw receiver, of any type, to the captured recorder.
            12 -> {
                (captured as ChangeRecorder).record(receiverArg)
                return Unit
            }
            // Assigns the receiver density to the captured layout node.
            13 -> {
                val density = receiverArg as Density
                (captured as LayoutNode).density = density
                return Unit
            }
            // Rebuilds a saved snapshot state. A null value stays null, a non-null value goes
            // through the delegate's transform, and the new state keeps the original mutation
            // policy.
            14 -> {
                val state = receiverArg as MutableState<*>
                // Only SnapshotMutableState carries a policy, so any other MutableState is
                // rejected with IllegalArgumentException.
                if (state !is SnapshotMutableState) throw IllegalArgumentException("Failed requirement.")
                var restored: Any? = null
                if (state.value != null) {
                    val value = state.value!!
                    restored = (captured as ReviewDelegate).transform(value)
                }
                val policy = (state as SnapshotMutableState).policy
                return mutableStateOf(restored, policy as SnapshotMutationPolicy<Any?>)
            }
            // With no registry, every value counts as saveable.
            15 -> {
                val element = receiverArg
                val holder = captured as SaveableHolder
                return holder.registry?.canBeSaved(element) ?: true
            }
            // Records receiverArg as read within the observer's current scope, all under the
            // observer lock.
            16 -> {
                val observer = captured as SnapshotStateObserver
                synchronized(observer.lock) {
                    // Both non-null assertions require an active map and current scope; outside
                    // one they throw NullPointerException.
                    val scopeMap = observer.currentMap!!
                    val key = scopeMap.currentScope!!
                    val token = scopeMap.currentToken
                    var reads = scopeMap.currentScopeReads
                    // The per-scope read map is created on the first read and registered in
                    // scopeToValues under the scope key, so later reads in the same scope reuse
                    // it.
                    if (reads == null) {
                        reads = MutableObjectIntMap()
                        scopeMap.currentScopeReads = reads
                        scopeMap.scopeToValues.set(key, reads)
                    }
                    // recordRead receives the current token along with the scope key and its read
                    // map.
                    scopeMap.recordRead(receiverArg, token, key, reads)
                }
                return Unit
            }
            17 -> {
                throw t0_2.i(receiverArg)
            }
            // Calls the captured provider on every invoke and returns its offset rebuilt from the
            // packed value.
            18 -> {
                val density = receiverArg as Density
                val packedOffset = ((captured as () -> Any?).invoke() as Offset).packedValue
                return Offset(packedOffset)
            }
            // Returns an EffectDisposer built from the captured object.
            19 -> {
                val scope = receiverArg as DisposableEffectScope
                return EffectDisposer(captured as s0_2, 5)
            }
            // The value is sent only when compareAndSet(false, true) succeeds, so calls made while
            // that flag stays true send nothing; Unit is returned either way.
            20 -> {
                val value = Unit
                if (w0.b.compareAndSet(false, true)) {
                    (captured as SendChannel<Unit>).trySend(value)
                }
                return value
            }
            // Delivers the captured message to the receiver and reports true in every case.
            21 -> {
                val view = receiverArg as ReceiverNode
                view.receive(captured as Message)
                return java.lang.Boolean.valueOf(true)
            }
            // Copies each listed layer property from the captured modifier into the scope; the
            // render effect is cleared rather than copied.
            22 -> {
                val contextual = receiverArg as GraphicsLayerScope
                val state = captured as SimpleGraphicsLayerModifier
                contextual.scaleX = state.scaleX
                contextual.scaleY = state.scaleY
                contextual.alpha = state.alpha
                contextual.translationX = state.translationX
                contextual.translationY = state.translationY
                contextual.shadowElevation = state.shadowElevation
                contextual.rotationX = state.rotationX
                contextual.rotationY = state.rotationY
                contextual.rotationZ = state.rotationZ
                contextual.cameraDistance = state.cameraDistance
                contextual.transformOrigin = state.transformOrigin
                contextual.shape = state.shape
                contextual.clip = state.clip
                contextual.clearRenderEffect()
                contextual.ambientShadowColor = state.ambientShadowColor
                contextual.spotShadowColor = state.spotShadowColor
                contextual.compositingStrategy = state.compositingStrategy
                return Unit
            }
            // Completion handler for the data store: a non-null exception is published to the
            // in-memory cache as a Final state.
            23 -> {
                val exception = receiverArg as Throwable?
                val dataStore = captured as DataStoreImpl
                if (exception != null) {
                    dataStore.inMemoryCache.tryUpdate(Final(exception))
                }
                // Checking isInitialized first keeps a connection that was never created from
                // being created just to be closed.
                if (dataStore.storageConnectionDelegate.isInitialized()) {
                    (dataStore.storageConnectionDelegate.value as StorageConnection).close()
                }
                return Unit
            }
            // Records the layer scope into the recorder before running its optional draw block on
            // the same scope.
            24 -> {
                val element = receiverArg as LayerScope
                val builder = captured as LayerRecorder
                builder.record(element)
                val drawBlock = builder.drawBlock
                if (drawBlock != null) {
                    drawBlock.invoke(element)
                }
                return Unit
            }
            // An element that is the collection itself prints as a placeholder, so toString does
            // not recurse into itself without end.
            25 -> {
                val receiver = captured as AbstractCollection<*>
                return if (receiverArg === receiver) "(this Collection)" else receiverArg.toString()
            }
            // Formats one entry as key=value, and shows the map itself as a placeholder on either
            // side so formatting cannot recurse into the map.
            26 -> {
                val element = receiverArg as Map.Entry<*, *>
                val map = captured as AbstractMap<*, *>
                val result = StringBuilder()
                val key = element.key
                result.append(if (key === map) "(this Map)" else key.toString())
                result.append('=')
                val value = element.value
                result.append(if (value !== map) value.toString() else "(this Map)")
                return result.toString()
            }
            27 -> {
                val index = (receiverArg as Number).toInt()
                val kCharAt = captured as kotlin.text.i_2
                return kCharAt.o(index)
            }
            // Looks up the target size stored under the key passed as receiverArg.
            28 -> {
                val scope = captured as AnimatedContentScope
                val sizeState = scope.targetSizeMap[receiverArg] as ObservableFlag?
                // A key without a recorded size yields the zero size.
                val packedSize = if (sizeState != null) (sizeState.value as IntSize).packedValue else 0L
                return IntSize(packedSize)
            }
            else -> {
                // Any kind other than 0 to 28 lands here. It builds an Oklab color from the
                // vector, with v2 to v4 supplying the first three arguments and v1 the fourth,
                // then converts it to the captured color space.
                val vector = receiverArg as AnimationVector4D
                return Color(
                    androidx.emoji2.text.d_2.m(vector.v2, 0.0f, 1.0f),
                    androidx.emoji2.text.d_2.m(vector.v3, -0.5f, 0.5f),
                    androidx.emoji2.text.d_2.m(vector.v4, -0.5f, 0.5f),
                    androidx.emoji2.text.d_2.m(vector.v1, 0.0f, 1.0f),
                    ColorSpaces.Oklab
                ).convert(captured as ColorSpace)
            }
        }
    }
}
