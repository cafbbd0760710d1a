package com.cs.csgamesdk.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.cs.csgamesdk.annotations.CheckedChange;
import com.cs.csgamesdk.annotations.Click;
import com.cs.csgamesdk.annotations.Content;
import com.cs.csgamesdk.annotations.ViewField;
import com.cs.csgamesdk.util.DialogStack;
import com.cs.csgamesdk.util.ResourceUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base of the annotated dialogs. On the first show() (after the subclass's own initializers have
 * run) it sets the @Content layout, fills the @ViewField fields, binds the @Click and
 * @CheckedChange methods, then calls initViews(). While it shows, its class name is on DialogStack.
 */
public abstract class AbsDialog extends Dialog {

    public AbsDialog(Context context) {
        super(context);
    }

    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Content content = getClass().getAnnotation(Content.class);
        if (content != null) {
            setContentView(ResourceUtil.getLayoutId(getContext(), content.value()));
        }
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        window.setLayout((int) (Math.min(dm.widthPixels, dm.heightPixels) * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
        try {
            for (Field field : getClass().getDeclaredFields()) {
                ViewField viewField = field.getAnnotation(ViewField.class);
                if (viewField != null) {
                    field.setAccessible(true);
                    field.set(this, findView(viewField.value()));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        for (final Method method : getClass().getDeclaredMethods()) {
            method.setAccessible(true);
            Click click = method.getAnnotation(Click.class);
            if (click != null) {
                for (String id : click.value()) {
                    findView(id).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            invoke(method, v);
                        }
                    });
                }
            }
            CheckedChange checkedChange = method.getAnnotation(CheckedChange.class);
            if (checkedChange != null) {
                List<String> ids = new ArrayList<>(Arrays.asList(checkedChange.ids()));
                if (!checkedChange.value().isEmpty()) {
                    ids.add(checkedChange.value());
                }
                for (String id : ids) {
                    ((CompoundButton) findView(id)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            invoke(method, buttonView, isChecked);
                        }
                    });
                }
            }
        }
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        DialogStack.getInstance().push(getClass().getSimpleName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        DialogStack.getInstance().pop(getClass().getSimpleName());
    }

    /** Declared here with a nullable event, as the Kotlin dialogs override it. */
    @Override
    public boolean onKeyDown(int keyCode, @Nullable KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private View findView(String idName) {
        return findViewById(ResourceUtil.getId(getContext(), idName));
    }

    private void invoke(Method method, Object... args) {
        try {
            method.invoke(this, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
