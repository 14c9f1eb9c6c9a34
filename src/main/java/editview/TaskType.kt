package editview

import androidx.databinding.ObservableField

/** The background editor's step: touch up the cut-out, or change what is behind it. */
enum class TaskType {
    DeleteRestore, ChangeBackground
}

val ObservableField<TaskType>.type: TaskType? get() = get()
