package devices

/**
 * The "RE_PROJECTION/canvasInfo" document: the phones (model and OS version) with projection issues.
 */
class DeviceListResponse(val deviceList: List<ProjectIssue?>?)

class ProjectIssue(val model: String?, val osVersion: String?)
