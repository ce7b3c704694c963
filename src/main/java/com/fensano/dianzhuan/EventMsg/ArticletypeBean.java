/*
 * Response whose ServiceData holds typedata, a list of ExampleDataProvider.ConcreteData items,
 * with a getter only.
 */
package com.fensano.dianzhuan.EventMsg;

import com.fensano.dianzhuan.ui.recycletyle.data.ExampleDataProvider.ConcreteData;
import java.util.List;

public class ArticletypeBean extends BaseBean<ArticletypeBean.ServiceData> {
    public static class ServiceData {
        List<ConcreteData> typedata;
        public List<ConcreteData> getTypedata() { return typedata; }
    }
}
