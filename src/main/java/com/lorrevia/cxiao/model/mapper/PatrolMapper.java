/*
 * Builds a CatalogPage from a category detail response. PatrolDetailMapper sets the enabled flag
 * from the response code, then copies the body's id, place, description and count.
 * toPatrolInfoList turns each sub-category into a ContainerNode that holds one CourseNode per
 * child item.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.feed.CatalogPage;
import com.lorrevia.cxiao.feed.ContainerNode;
import com.lorrevia.cxiao.feed.ContentAdapter;
import com.lorrevia.cxiao.feed.CourseNode;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.CategoryDetail;
import com.lorrevia.cxiao.model.entity.CategoryItem;
import com.lorrevia.cxiao.model.entity.SubCategoryItem;
import com.lorrevia.cxiao.util.StringUtils;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class PatrolMapper {
    /**
     * Fields are copied crosswise: the node's title and code both take the sub-category's
     * uniqueId, and each course puts the item's name into code, its status into level and its
     * record uuid into label.
     */
    private static List<ContainerNode> toPatrolInfoList(List<SubCategoryItem> subCategories) {
        List<ContainerNode> nodes = new ArrayList<>();

        for (SubCategoryItem category : subCategories) {
            ContainerNode node = new ContainerNode();
            node.setName(category.getName());
            node.setTitle(category.getUniqueId());
            node.setCode(category.getUniqueId());
            node.setLabel(category.getName());
            node.setLevel(category.getItemLevel());

            List<CategoryItem> categoryItems = category.getChildren();
            List<CourseNode> children = new ArrayList<>();
            for (CategoryItem item : categoryItems) {
                CourseNode course = new CourseNode();
                course.setTitle(item.getUniqueId());
                course.setCode(item.getName());
                course.setLevel(item.getStatus());
                course.setLabel(item.getRecordUuid());
                children.add(course);
            }
            node.setChildren(children);
            nodes.add(node);
        }
        return nodes;
    }

    public static class PatrolDetailMapper implements Function<ApiResponse<CategoryDetail>, CatalogPage> {
        @Override
        public CatalogPage apply(ApiResponse<CategoryDetail> response) throws Exception {
            CatalogPage catalog = new CatalogPage();
            // Code "16" ends mapping early with a page marked disabled and no other field set. Any
            // other code, null included through the null-safe compare, continues as enabled.
            if (StringUtils.equalsNullSafe(response.getCode(), "16")) {
                catalog.setEnabled(false);
                return catalog;
            }
            catalog.setEnabled(true);
            CategoryDetail body = response.getBody();
            // A missing body still yields an enabled but otherwise empty page.
            if (body == null) {
                return catalog;
            }
            catalog.setName(body.getMsgUuid());
            catalog.setInfo(new ContentAdapter(body.getSchoolPlace()));
            catalog.setNodes(toPatrolInfoList(body.getExtendCategories()));
            try {
                // Count is set in two passes: itemLevel first, then totalRemarks overrides it when
                // non-blank and numeric. itemLevel "3" with totalRemarks "12" gives 12, and with
                // totalRemarks "x" gives 3.
                catalog.setCount(Integer.parseInt(body.getItemLevel()));
            } catch (NumberFormatException e) {
            }
            String countStr = body.getTotalRemarks();
            if (!StringUtils.isBlank(countStr)) {
                try {
                    catalog.setCount(Integer.parseInt(countStr));
                } catch (Exception e) {
                    // ignore
                }
            }
            catalog.setDescription(body.getGroupNo());
            return catalog;
        }
    }
}
