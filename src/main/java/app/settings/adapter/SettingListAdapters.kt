package app.settings.adapter

/**
 * The information, system and trip-preference lists are the cluster-settings list under other
 * names: a row per label, the click reported by label, a value shown for the labels it knows.
 */
typealias InfoListAdapter = ClusterSettingAdapter
typealias SystemSettingAdapter = ClusterSettingAdapter
typealias ClusterDisplayAdapter = ClusterSettingAdapter
