package chambers.tasks;

public class EmptyHolder {}
