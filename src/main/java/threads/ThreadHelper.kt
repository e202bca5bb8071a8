package threads

/**
 * A simple utility that simplifies the creations and starting of threads.
 */
fun createThread(
	start: Boolean = true, // just created if start is false
	daemon: Boolean = false,
    loader: ClassLoader? = null,
	name: String? = null,
	priority: Int = -1, // using default if not positive
	block: () -> Unit
): Thread {

	val thread = object : Thread() {
		override fun run() {
			block()
		}
	}

	// Daemon status and the other settings must be applied before start(). Setting daemon on a
	// started thread throws IllegalThreadStateException.
	if (daemon) {
		thread.isDaemon = true
	}

	// Zero or a negative value keeps the priority inherited from the creating thread.
	if (priority > 0) {
		thread.priority = priority
	}

	name?.let {
		thread.name = name
	}

    loader?.let {
        thread.contextClassLoader = loader
    }

	if(start) {
		thread.start()
	}

	return thread
}
