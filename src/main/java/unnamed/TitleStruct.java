package unnamed;

import android.view.View;

/**
 * What a page asks the title bar to show: a title (null keeps the page's configured title) or a
 * middle view of its own, a right view, whether the back button shows, or no title bar at all.
 */
public class TitleStruct
{
    public String title;
    public boolean visible = true;
    public boolean leftVisible = true;
    public View middleView;
    public View rightView;
    public View leftView;

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getTitle()
    {
        return title;
    }

    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    public boolean isVisible()
    {
        return visible;
    }

    public boolean rightVisible = true;
    public boolean middleVisible = true;

    public void setRightVisible(boolean visible)
    {
        rightVisible = visible;
    }

    public void setMiddleVisible(boolean visible)
    {
        middleVisible = visible;
    }

    public void setLeftVisible(boolean leftVisible)
    {
        this.leftVisible = leftVisible;
    }

    public boolean isLeftVisible()
    {
        return leftVisible;
    }

    public void setMiddleView(View middleView)
    {
        this.middleView = middleView;
    }

    public View getMiddleView()
    {
        return middleView;
    }

    public void setRightView(View rightView)
    {
        this.rightView = rightView;
    }

    public View getRightView()
    {
        return rightView;
    }

    /** Shows or hides the right view set before. */
    public void setRightViewVisible(boolean visible)
    {
        if (rightView != null)
        {
            rightView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setRightViewEnabled(boolean enabled)
    {
        if (rightView != null)
        {
            rightView.setEnabled(enabled);
        }
    }

    public void setLeftView(View leftView)
    {
        this.leftView = leftView;
    }

    public View getLeftView()
    {
        return leftView;
    }

    /** Whether the middle view is the page's own title bar, shown as it is. */
    public boolean middleCustom;

    public void setMiddleCustom(boolean middleCustom)
    {
        this.middleCustom = middleCustom;
    }
}
