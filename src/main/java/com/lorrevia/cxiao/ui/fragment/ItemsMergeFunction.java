/*
 * An RxJava function that merges two catalog pages from an array: element 0 is the original page
 * and element 1 the newly loaded one. The new page takes over the original's title and
 * description. Any non-zero level on an original course node is copied to the first new course
 * node with the same title, matched null-safely. The new page object is changed in place and
 * returned.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.feed.CatalogPage;
import com.lorrevia.cxiao.feed.ContainerNode;
import com.lorrevia.cxiao.feed.CourseNode;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

class ItemsMergeFunction implements io.reactivex.functions.Function<CatalogPage[], CatalogPage> {
    final PatrolPublishFragment owner;

    ItemsMergeFunction(PatrolPublishFragment owner) {
        this.owner = owner;
    }

    @Override
    public CatalogPage apply(CatalogPage[] catalogPages) throws Exception {
        CatalogPage originPage = catalogPages[0];
        CatalogPage newPage = catalogPages[1];

        newPage.setDescription(originPage.getDescription());
        newPage.setTitle(originPage.getTitle());

        List<ContainerNode> oldNodes = originPage.getNodes();

        // With no original nodes there is nothing to carry over, so the new page comes back with
        // only its title and description replaced.
        if (oldNodes == null || oldNodes.isEmpty()) {
            return newPage;
        }

        List<ContainerNode> newNodes = newPage.getNodes();

        List<CourseNode> oldCourses = new ArrayList<>();

        for (ContainerNode node : oldNodes) {
            oldCourses.addAll(node.getChildren());
        }

        List<CourseNode> newCourses = new ArrayList<>();

        for (ContainerNode node : newNodes) {
            newCourses.addAll(node.getChildren());
        }

        // Level 0 is skipped, so a new node keeps its own level unless the original had a non-zero
        // one; when titles repeat, only the first new match is updated.
        for (CourseNode n : oldCourses) {
            if (n.getLevel() == 0) {
                continue;
            }
            for (CourseNode oc : newCourses) {
                if (StringUtils.equalsNullSafe(n.getTitle(), oc.getTitle())) {
                    oc.setLevel(n.getLevel());
                    break;
                }
            }
        }


        // The same title-matched level copy is applied to the top-level container nodes
        // themselves.
        for (CourseNode n : oldNodes) {
            if (n.getLevel() == 0) {
                continue;
            }
            for (CourseNode oc : newNodes) {
                if (StringUtils.equalsNullSafe(n.getTitle(), oc.getTitle())) {
                    oc.setLevel(n.getLevel());
                    break;
                }
            }
        }

        return newPage;
    }
}
