package com.lorrevia.cxiao;

/**
 * StartApp under a name Surefire runs by default, so the start command's run is part of every
 * `mvn test` (StartApp itself is what `-Dtest=StartApp` names).
 */
public class StartAppTest extends StartApp {
}
