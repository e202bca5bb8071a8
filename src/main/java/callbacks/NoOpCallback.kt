package callbacks

/**
 * A callback the application accepts and ignores (REApplication.setNoOp).
 */
interface NoOpCallback
