// Stand-in for CameraX (androidx.camera), not served by Maven Central: binding starts the picture frames (ImageAnalysis); the camera keeps its torch state.
package androidx.camera.lifecycle;

import android.content.Context;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.TorchState;
import androidx.camera.core.UseCase;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Binds use cases to a lifecycle; an ImageAnalysis bound gets the frame of the picture camerax.picture names. */
public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
    private final List<UseCase> bound = new ArrayList<>();
    private final BackCamera camera = new BackCamera();

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return CallbackToFutureAdapter.getFuture(completer -> {
            completer.set(INSTANCE);
            return "ProcessCameraProvider";
        });
    }

    /** Binds the use cases (none: only returns the camera) to the one camera there is. */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        bound.addAll(Arrays.asList(useCases));
        for (UseCase useCase : useCases) {
            useCase.onBound();
        }
        return camera;
    }

    public void unbindAll() {
        bound.clear();
    }

    /** The camera: it keeps its torch's state. */
    private static final class BackCamera implements Camera, CameraControl, CameraInfo {
        private final MutableLiveData<Integer> torchState = new MutableLiveData<>(TorchState.OFF);

        @Override
        public CameraControl getCameraControl() {
            return this;
        }

        @Override
        public CameraInfo getCameraInfo() {
            return this;
        }

        @Override
        public ListenableFuture<Void> enableTorch(boolean torch) {
            torchState.setValue(torch ? TorchState.ON : TorchState.OFF);
            return CallbackToFutureAdapter.getFuture(completer -> completer.set(null));
        }

        @Override
        public LiveData<Integer> getTorchState() {
            return torchState;
        }
    }
}
