/*
 * Base for fluent view builders: subclasses collect width, height, layout params and a click
 * listener in these public fields. Each setter stores its value and returns build(), so a chain
 * keeps the subclass type T. How the fields reach a view is decided by each subclass's build().
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * view的构造器基类，所有view的构造都需要继承这个view的构造器基类，用于每次都重新设置view的各种属性
 * 调用例子如下：
 * <p>
 * HXUIButtonBuilder.Builder().setWidth * (80).setHeight(80).setBackgroundColor(Color.Red).addView(buttonBar);
 *
 * @Params 使用泛型T替换子类，在返回值时使用泛型，使返回值为子类，而非父类，否则只能在前面调用，”点不出来“
 * 子类定一个内部静态类Builder为构造器，在需要调用的时候通过内部类来调用
 */

public abstract class BaseViewBuilder<T extends BaseViewBuilder> {

    /**
     * Default for height: a builder that never calls setHeight keeps height 0, while width starts
     * at MATCH_PARENT.
     */
    public static final int DEFAULT_VALUE = 0;

    public Context context;

    // 默认要填充一行
    public int width = ViewGroup.LayoutParams.MATCH_PARENT;
    public int height = DEFAULT_VALUE;

    public ViewGroup.LayoutParams layoutParams;

    public View.OnClickListener clickListener;

    /**
     * 使用子类的构造函数，生成对象
     */
    public BaseViewBuilder(@NonNull Context context) {
        this.context = context;
    }

    /**
     * 设置view的宽度
     */
    public T setWidth(int width) {
        this.width = width;
        // build() runs after every setter, not once at the end, so it must cope with fields that
        // are still unset.
        return build();
    }

    /**
     * 设置view的高度
     */
    public T setHeight(int height) {
        this.height = height;
        return build();
    }

    /**
     * 设置layoutParams（这时候不建议使用济宁一个width或者height设置，可能有”坑“）
     */
    public T setLayoutParams(ViewGroup.LayoutParams params) {
        this.layoutParams = params;
        return build();
    }

    /**
     * 设置点击事件
     */
    public T setOnClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
        return build();
    }

    /**
     * 声明一个建造器
     */
    public abstract T build();
}
