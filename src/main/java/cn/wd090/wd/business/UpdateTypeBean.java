/*
 * Holds a category id, a name and a sort number as strings, set in the constructor and changed
 * through setters.
 */
package cn.wd090.wd.business;

/**
 * 更新分类传递参数bean
 * 
 */
class UpdateTypeBean
{

    private String item_cat_id;

    private String cat_name;

    /**
     * The sort number is kept as a string, like the other two fields.
     */
    private String sort_num;

    public UpdateTypeBean(String item_cat_id, String cat_name, String sort_num)
    {
        super();
        this.item_cat_id = item_cat_id;
        this.cat_name = cat_name;
        this.sort_num = sort_num;
    }

    /**
     * This accessor pair is named cat_id but reads and writes the item_cat_id field.
     */
    public String getCat_id()
    {
        return item_cat_id;
    }

    public void setCat_id(String cat_id)
    {
        this.item_cat_id = cat_id;
    }

    public String getCat_name()
    {
        return cat_name;
    }

    public void setCat_name(String cat_name)
    {
        this.cat_name = cat_name;
    }

    public String getSort_num()
    {
        return sort_num;
    }

    public void setSort_num(String sort_num)
    {
        this.sort_num = sort_num;
    }

}
