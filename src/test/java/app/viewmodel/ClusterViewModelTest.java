package app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import com.google.gson.Gson;
import devices.ProjectIssue;
import flags.FeatureFlags;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The phones with projection issues, cached as JSON under "proj_devices_issue_list" the way
 * NavigationRootFragment stores them, are read back as typed entries; none cached reads as null.
 */
@RunWith(RobolectricTestRunner.class)
public class ClusterViewModelTest {
  @Test
  public void cachedIssueListIsReadBackTyped() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    ClusterViewModel model = new ClusterViewModel();
    assertNull(model.loadIssueList(context));

    FeatureFlags.getInstance(context).putString(context, "proj_devices_issue_list",
        new Gson().toJson(Arrays.asList(new ProjectIssue("Pixel 7", "14"), new ProjectIssue("SM-G991B", "13"))));
    List<ProjectIssue> list = model.loadIssueList(context);
    assertEquals(2, list.size());
    assertEquals("SM-G991B", list.get(1).getModel());
    assertEquals("13", list.get(1).getOsVersion());
  }
}
