// Stand-in for Cloud Firestore (FirebaseFirestore, CollectionReference, DocumentReference,
// DocumentSnapshot, EventListener, ListenerRegistration, MetadataChanges,
// FirebaseFirestoreException), not served here: a small in-memory document store; a snapshot
// listener gets the document as it stands when it is added and stays registered until removed.
package com.google.firebase.firestore

class FirebaseFirestore private constructor() {
    internal val documents = HashMap<String, Map<String, Any>>()
    internal val listeners = HashMap<String, MutableList<EventListener<DocumentSnapshot>>>()

    fun collection(collectionPath: String): CollectionReference = CollectionReference(this, collectionPath)

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance
    }
}

class CollectionReference internal constructor(private val store: FirebaseFirestore, private val path: String) {
    fun document(documentPath: String): DocumentReference = DocumentReference(store, "$path/$documentPath")
}

class DocumentReference internal constructor(private val store: FirebaseFirestore, private val path: String) {
    fun addSnapshotListener(
        metadataChanges: MetadataChanges,
        listener: EventListener<DocumentSnapshot>
    ): ListenerRegistration {
        val registered = store.listeners.getOrPut(path) { ArrayList() }
        registered.add(listener)
        // The listener runs at once on the calling thread and metadataChanges is ignored, unlike
        // Firestore, which delivers snapshots asynchronously.
        listener.onEvent(DocumentSnapshot(store.documents[path]), null)
        return ListenerRegistration { registered.remove(listener) }
    }

    fun get(): com.google.android.gms.tasks.Task<DocumentSnapshot> {
        val task = com.google.android.gms.tasks.Task<DocumentSnapshot>()
        task.setResult(DocumentSnapshot(store.documents[path]))
        return task
    }
}

class DocumentSnapshot internal constructor(val data: Map<String, Any>?) {
    fun exists(): Boolean = data != null
}

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}

enum class MetadataChanges { EXCLUDE, INCLUDE }

class FirebaseFirestoreException : Exception()
