package kotlinx.coroutines.time

import android.view.accessibility.AccessibilityNodeInfo
import java.util.StringJoiner

// Outlined constructor calls for platform APIs that may be missing on older API levels.
class `TimeKt$$ExternalSyntheticApiModelOutline3` {
    companion object {
        @JvmStatic
        fun m(rowCount: Int, columnCount: Int, hierarchical: Boolean): AccessibilityNodeInfo.CollectionInfo {
            // Callers must check the SDK level first, since this public constructor exists only on
            // newer releases.
            return AccessibilityNodeInfo.CollectionInfo(rowCount, columnCount, hierarchical)
        }

        @JvmStatic
        fun m(delimiter: CharSequence, prefix: CharSequence, suffix: CharSequence): StringJoiner {
            // StringJoiner needs API 24; with nothing added it yields prefix plus suffix.
            return StringJoiner(delimiter, prefix, suffix)
        }

        @JvmStatic
        fun m() {
        }
    }
}
