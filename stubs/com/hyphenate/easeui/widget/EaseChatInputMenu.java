/* Stand-in for the EaseUI library's EaseChatInputMenu (not in the project, not served): the input
 * area of the chat screen (text field, extend menu, expression panel). */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu;

/**
 * The primary menu, and under it a container that shows either the extend menu ("more") or the
 * expression panel. Sending text, tapping a big expression or the panel's "manage" button tells
 * the {@link ChatInputMenuListener}; a normal expression is typed into the text.
 */
public class EaseChatInputMenu extends LinearLayout {

    /** Told when the user sends something from the input. */
    public interface ChatInputMenuListener {
        void onSendMessage(String content);

        void onBigExpressionClicked(EaseEmojicon emojicon);

        /** The expression panel's "manage" button: manage the collected expressions. */
        void onManageExpressionClicked();
    }

    private final EaseChatPrimaryMenu primaryMenu;
    private final FrameLayout extendMenuContainer;
    private final EaseChatExtendMenu extendMenu;
    private final EaseEmojiconMenu emojiconMenu;
    private ChatInputMenuListener listener;
    private boolean inited;

    public EaseChatInputMenu(Context context) {
        this(context, null);
    }

    public EaseChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.ease_widget_chat_input_menu, this);
        primaryMenu = (EaseChatPrimaryMenu) findViewById(R.id.primary_menu);
        extendMenuContainer = (FrameLayout) findViewById(R.id.extend_menu_container);
        extendMenu = (EaseChatExtendMenu) findViewById(R.id.extend_menu);
        emojiconMenu = (EaseEmojiconMenu) findViewById(R.id.emojicon_menu);
    }

    /** Connects the menus; called once by the chat screen before use. */
    public void init() {
        if (inited) {
            return;
        }
        inited = true;
        primaryMenu.setChatPrimaryMenuListener(new EaseChatPrimaryMenu.EaseChatPrimaryMenuListener() {
            @Override
            public void onSendBtnClicked(String content) {
                if (listener != null) {
                    listener.onSendMessage(content);
                }
            }

            @Override
            public void onToggleExtendClicked() {
                toggle(extendMenu);
            }

            @Override
            public void onToggleEmojiconClicked() {
                toggle(emojiconMenu);
            }

            @Override
            public void onEditTextClicked() {
                hideExtendMenuContainer();
            }
        });
        emojiconMenu.setEmojiconMenuListener(new EaseEmojiconMenu.EaseEmojiconMenuListener() {
            @Override
            public void onExpressionClicked(EaseEmojicon emojicon) {
                if (emojicon.getType() == EaseEmojicon.Type.BIG_EXPRESSION) {
                    if (listener != null) {
                        listener.onBigExpressionClicked(emojicon);
                    }
                } else if (emojicon.getEmojiText() != null) {
                    primaryMenu.onTextInsert(emojicon.getEmojiText());
                }
            }

            @Override
            public void onManageClicked() {
                if (listener != null) {
                    listener.onManageExpressionClicked();
                }
            }
        });
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    /** Adds an item to the extend menu; nameRes is a string resource. */
    public void registerExtendMenuItem(int nameRes, int drawableRes, int itemId,
                                       EaseChatExtendMenu.EaseChatExtendMenuItemClickListener listener) {
        extendMenu.registerMenuItem(nameRes, drawableRes, itemId, listener);
    }

    public void registerExtendMenuItem(String name, int drawableRes, int itemId,
                                       EaseChatExtendMenu.EaseChatExtendMenuItemClickListener listener) {
        extendMenu.registerMenuItem(name, drawableRes, itemId, listener);
    }

    public EaseEmojiconMenu getEmojiconMenu() {
        return emojiconMenu;
    }

    public EaseChatPrimaryMenu getPrimaryMenu() {
        return primaryMenu;
    }

    /** Types text at the cursor of the text field. */
    public void insertText(String text) {
        primaryMenu.onTextInsert(text);
    }

    /** Hides the extend menu and the expression panel. */
    public void hideExtendMenuContainer() {
        extendMenu.setVisibility(GONE);
        emojiconMenu.setVisibility(GONE);
        extendMenuContainer.setVisibility(GONE);
    }

    /** Shows the menu in the container (hiding the keyboard), or hides it when it is shown. */
    private void toggle(View menu) {
        if (extendMenuContainer.getVisibility() == VISIBLE && menu.getVisibility() == VISIBLE) {
            hideExtendMenuContainer();
            return;
        }
        hideKeyboard();
        extendMenu.setVisibility(menu == extendMenu ? VISIBLE : GONE);
        emojiconMenu.setVisibility(menu == emojiconMenu ? VISIBLE : GONE);
        extendMenuContainer.setVisibility(VISIBLE);
    }

    private void hideKeyboard() {
        Context context = getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(primaryMenu.getEditText().getWindowToken(), 0);
        }
    }
}
