/*
 * Abstract binding for the fragment_community_web_view layout. It exposes the title bar, the
 * message text and the web view as final fields that a subclass constructor fills in. The two
 * inflate methods inflate that layout, and the shorter one supplies the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rena.galletor.reprime.R;
import com.galletor.reprime.ui.custom.views.TitleBarView;

public abstract class CommunityWebViewFragmentBinding extends ViewDataBinding {
    public final TitleBarView titleBar;

    public final TextView messageText;

    public final WebView webView;

    /**
     * The view arguments are stored as given, in the same order as the fields.
     */
    protected CommunityWebViewFragmentBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TitleBarView titleBar, TextView messageText, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.messageText = messageText;
        this.webView = webView;
    }

    public static CommunityWebViewFragmentBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CommunityWebViewFragmentBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the layout into root, attaching it only when attachToRoot is
        // true, and returns the binding cast to this type.
        return ViewDataBinding.<CommunityWebViewFragmentBinding>inflateInternal(inflater, R.layout.fragment_community_web_view, root, attachToRoot, component);
    }
}
