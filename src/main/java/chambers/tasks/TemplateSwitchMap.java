package chambers.tasks;

class TemplateSwitchMap {
}
