/*
 * Holds the result of a thumb-down action. On top of BaseActModel's fields it carries int flags
 * and counts for both the unlike and the digg state, through plain getters and setters.
 */
package com.raltedex.qingke.model;

import com.raltedex.hybrid.model.BaseActModel;

public class QKThumbDownResponseModel extends BaseActModel
{
    /**
     * The has_ fields are ints, not booleans, so callers compare numbers when reading them.
     */
    private int has_unlike;
    private int unlike_count;
    private int has_digg;
    private int digg_count;

    public int getHas_unlike()
    {
        return has_unlike;
    }

    public void setHas_unlike(int has_unlike)
    {
        this.has_unlike = has_unlike;
    }

    public int getUnlike_count()
    {
        return unlike_count;
    }

    public void setUnlike_count(int unlike_count)
    {
        this.unlike_count = unlike_count;
    }

    public int getHas_digg()
    {
        return has_digg;
    }

    public void setHas_digg(int has_digg)
    {
        this.has_digg = has_digg;
    }

    public int getDigg_count()
    {
        return digg_count;
    }

    public void setDigg_count(int digg_count)
    {
        this.digg_count = digg_count;
    }
}
