/*
 * Drives its dialogs by reflection on the concrete subclass. It uses getAnnotation on the class,
 * and getDeclaredFields and getDeclaredMethods, which include private members but not those
 * declared in superclasses. It fills Base2Dialog's loadLayout, findViewById and processLogic
 * hooks, and leaves setListener and onClick empty. Handler exceptions come back out of the
 * listeners unwrapped where they are unchecked.
 */
package com.cs.csgamesdk.dialog2;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.cs.csgamesdk.annotations.CheckedChange;
import com.cs.csgamesdk.annotations.Click;
import com.cs.csgamesdk.annotations.Content;
import com.cs.csgamesdk.annotations.ViewField;
import com.cs.csgamesdk.widget.Base2Dialog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base of the annotated dialogs, on Base2Dialog's set-up (first show(), after the subclass's own
 * initializers have run): it sets the @Content layout, fills the @ViewField fields, binds the
 * @Click and @CheckedChange methods, then calls initViews().
 */
public abstract class AbsDialog extends Base2Dialog {

    public AbsDialog(Context context) {
        super(context, 0.9f);
    }

    protected abstract void initViews();

    @Override
    protected void loadLayout() {
        Content content = getClass().getAnnotation(Content.class);
        // Without @Content this method sets no content view.
        if (content != null) {
            setContentView(content.value());
        }
    }

    /** Fills the @ViewField fields and binds the annotated methods. */
    @Override
    protected void findViewById() {
        try {
            // Declared fields of the concrete class only; an annotated field in an intermediate
            // superclass is not filled.
            for (Field field : getClass().getDeclaredFields()) {
                ViewField viewField = field.getAnnotation(ViewField.class);
                if (viewField != null) {
                    field.setAccessible(true);
                    // Calls Base2Dialog's findViewById(String) overload with the id name, not this
                    // no-argument override.
                    field.set(this, findViewById(viewField.value()));
                }
            }
        } catch (IllegalAccessException e) {
            // Rethrown unchecked, so the show fails at once instead of leaving fields unset.
            throw new IllegalStateException(e);
        }
        for (final Method method : getClass().getDeclaredMethods()) {
            // Makes private handler methods invocable by the listeners below.
            method.setAccessible(true);
            Click click = method.getAnnotation(Click.class);
            if (click != null) {
                // Each id gets its own listener that calls the same method with the clicked view.
                // A method that does not take exactly one View makes Method.invoke throw
                // IllegalArgumentException on click.
                for (String id : click.value()) {
                    findViewById(id).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            invoke(method, v);
                        }
                    });
                }
            }
            CheckedChange checkedChange = method.getAnnotation(CheckedChange.class);
            if (checkedChange != null) {
                // Copied into an ArrayList because the list from Arrays.asList is fixed-size and
                // add would throw. Example: ids = ["a","b"], value = "c" binds a, b and c; an
                // empty value adds nothing.
                List<String> ids = new ArrayList<>(Arrays.asList(checkedChange.ids()));
                if (!checkedChange.value().isEmpty()) {
                    ids.add(checkedChange.value());
                }
                // Each named view is cast to CompoundButton; any other view type throws
                // ClassCastException during set-up.
                for (String id : ids) {
                    ((CompoundButton) findViewById(id)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // isChecked is boxed for Method.invoke, so the handler's second
                            // parameter may be Boolean or boolean.
                            invoke(method, buttonView, isChecked);
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void processLogic() {
        initViews();
    }

    /**
     * Left empty because every listener comes from the annotations, so Base2Dialog's setListener
     * and onClick hooks have nothing to do here.
     */
    @Override
    protected void setListener() {
    }

    @Override
    public void onClick(View v) {
    }

    /** Declared here with a nullable event, as the Kotlin dialogs override it. */
    @Override
    public boolean onKeyDown(int keyCode, @Nullable KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shared by both listener kinds. A RuntimeException thrown inside the handler is rethrown as
     * is, so a crash names the handler. Checked exceptions and Errors come out wrapped in
     * IllegalStateException.
     */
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
