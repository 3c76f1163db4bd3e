// Stand-in for Baidu map SDK's service domains com.baidu.platform.domain.c (the map service is not
// rebuilt): l() is the indoor route URL.
package com.baidu.platform.domain;

public interface c {
    String l();
}
