package coroutines

/** A party suspended on a channel operation; WaiterHolder keeps one in a channel's buffer. */
interface Waiter
